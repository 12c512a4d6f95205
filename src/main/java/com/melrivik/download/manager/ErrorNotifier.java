/*
 * Runnable that delivers onError, with the record and message, to the task's listener on the
 * handler thread it is posted to.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

class ErrorNotifier implements Runnable {
    private final String message;
    private final SubItem info;
    final ApkDownloadTask task;

    ErrorNotifier(ApkDownloadTask task, SubItem info, String message) {
        this.task = task;
        this.info = info;
        this.message = message;
    }

    @Override
    public void run() {
        task.listener.onError(info, message);
    }
}
