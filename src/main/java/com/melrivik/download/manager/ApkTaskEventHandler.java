/*
 * Receives ApkDownloadTask events for DownloadManager. It persists the record, drops the task from
 * apkTasks once the task has ended, and forwards each event to every registered
 * DownloadProgressListener whose isListening accepts the record's download URL. Progress is saved
 * and forwarded at most once per 750 ms per URL.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

class ApkTaskEventHandler implements ApkTaskListener {
    final DownloadManager manager;

    ApkTaskEventHandler(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepared(SubItem info) {
        for (int i = 0; i < manager.apkListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.apkListeners.get(i);
            if (listener.isListening(info.desc)) {
                listener.onPrepared(info.desc, info.count);
            }
        }
    }

    @Override
    public void onError(SubItem info, String message) {
        manager.saveInfo(info);
        // Removing the ended task lets addApkTask start a fresh task for the same URL.
        manager.apkTasks.remove(info.desc);

        for (int i = 0; i < manager.apkListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.apkListeners.get(i);
            if (listener.isListening(info.desc)) {
                listener.onError(info.desc, message);
            }
        }
    }

    @Override
    public void onStarted(SubItem info) {
        manager.saveInfo(info);

        for (int i = 0; i < manager.apkListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.apkListeners.get(i);
            if (listener.isListening(info.desc)) {
                listener.onStarted(info.desc, info.count);
            }
        }
    }

    @Override
    public void onProgress(SubItem info) {
        // lastProgressTimes is keyed by URL and shared with the video handler. Events at 0, 500
        // and 800 ms pass, drop and pass, because 500 is not over 750 and 800 is. Dropped events
        // are neither saved nor forwarded; the completed or stopped path saves the final count.
        Long lastTime = (Long) manager.lastProgressTimes.get(info.desc);
        long currTime = System.currentTimeMillis();
        if (lastTime == null || currTime - lastTime > 750) {
            manager.saveInfo(info);
            manager.lastProgressTimes.put(info.desc, currTime);

            for (int i = 0; i < manager.apkListeners.size(); i++) {
                DownloadProgressListener listener = (DownloadProgressListener) manager.apkListeners.get(i);
                if (listener.isListening(info.desc)) {
                    listener.onProgress(info.desc, info.state, info.count);
                }
            }
        }
    }

    @Override
    public void onCompleted(SubItem info) {
        manager.saveInfo(info);
        manager.apkTasks.remove(info.desc);

        for (int i = 0; i < manager.apkListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.apkListeners.get(i);
            if (listener.isListening(info.desc)) {
                listener.onCompleted(info.desc, info.count);
            }
        }
    }

    @Override
    public void onStopped(SubItem info) {
        // No save here, because ApkDownloadTask.notifyStopped has already saved the record before
        // this runs.
        manager.apkTasks.remove(info.desc);

        for (int i = 0; i < manager.apkListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.apkListeners.get(i);
            if (listener.isListening(info.desc)) {
                listener.onStopped(info.desc);
            }
        }
    }
}
