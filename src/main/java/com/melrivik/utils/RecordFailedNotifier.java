/*
 * Posted when the recording process does not reply "recording". If a callback is set, it reports a
 * start-failed error.
 */
package com.melrivik.utils;

class RecordFailedNotifier implements Runnable {
    final RecordProcessTask task;

    RecordFailedNotifier(RecordProcessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.runner.callback != null) {
            task.runner.callback.onError("启动录屏失败，请重试");
        }
    }
}
