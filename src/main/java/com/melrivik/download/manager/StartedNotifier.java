/*
 * Runnable posted to the task's handler that calls the listener's onStarted there with the record.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

class StartedNotifier implements Runnable {
    private final SubItem info;
    final ApkDownloadTask task;

    StartedNotifier(ApkDownloadTask task, SubItem info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.listener.onStarted(info);
    }
}
