/*
 * Posted after the process replies "recording". If a callback is set, it calls onStarted on it.
 */
package com.melrivik.utils;

class RecordingStartedNotifier implements Runnable {
    final RecordProcessTask task;

    RecordingStartedNotifier(RecordProcessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.runner.callback != null) {
            task.runner.callback.onStarted();
        }
    }
}
