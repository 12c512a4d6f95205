/*
 * Runnable posted to the task's handler that passes the record to the listener's onPrepared on
 * that thread.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

class PreparedNotifier implements Runnable {
    private final SubItem info;
    final ApkDownloadTask task;

    PreparedNotifier(ApkDownloadTask task, SubItem info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.listener.onPrepared(info);
    }
}
