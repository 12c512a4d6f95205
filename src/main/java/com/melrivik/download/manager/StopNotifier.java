/*
 * Runnable used when no pause callback is attached; it calls the listener's onStopped on the
 * handler thread.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

class StopNotifier implements Runnable {
    private final SubItem info;
    final ApkDownloadTask task;

    StopNotifier(ApkDownloadTask task, SubItem info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.listener.onStopped(info);
    }
}
