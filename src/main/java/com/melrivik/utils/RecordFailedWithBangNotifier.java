/*
 * Posted when an IOException ends the recording task. If a callback is set, it reports the same
 * start-failed error as the other failure, but ending in an exclamation mark.
 */
package com.melrivik.utils;

class RecordFailedWithBangNotifier implements Runnable {
    final RecordProcessTask task;

    RecordFailedWithBangNotifier(RecordProcessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.runner.callback != null) {
            task.runner.callback.onError("启动录屏失败，请重试！");
        }
    }
}
