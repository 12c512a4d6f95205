/*
 * Runnable that calls the listener's onProgress on the handler thread, reading the record's byte
 * count when it runs, not when it was posted.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

class ProgressNotifier implements Runnable {
    private final SubItem info;
    final ApkDownloadTask task;

    ProgressNotifier(ApkDownloadTask task, SubItem info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.listener.onProgress(info);
    }
}
