/*
 * Runnable posted to the task's handler, so that the listener's onCompleted runs on that handler's
 * thread with the task's record.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

class CompletedNotifier implements Runnable {
    private final SubItem info;
    final ApkDownloadTask task;

    CompletedNotifier(ApkDownloadTask task, SubItem info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.listener.onCompleted(info);
    }
}
