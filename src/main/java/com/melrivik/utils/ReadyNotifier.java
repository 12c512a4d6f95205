/*
 * Posted to the runner's handler when the recording process replies "ready". If a callback is set,
 * it passes an info message saying that screen recording is starting.
 */
package com.melrivik.utils;

class ReadyNotifier implements Runnable {
    final RecordProcessTask task;

    ReadyNotifier(RecordProcessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.runner.callback != null) {
            task.runner.callback.onInfo("正在启动录屏");
        }
    }
}
