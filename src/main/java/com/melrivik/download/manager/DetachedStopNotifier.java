/*
 * Runnable posted when a paused task stops. It calls the task's pause callback onDetached, then
 * the listener's onStopped if a listener is set, in that order.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

class DetachedStopNotifier implements Runnable {
    private final SubItem info;
    final ApkDownloadTask task;

    DetachedStopNotifier(ApkDownloadTask task, SubItem info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.callback.onDetached();
        if (task.listener != null) task.listener.onStopped(info);
    }
}
