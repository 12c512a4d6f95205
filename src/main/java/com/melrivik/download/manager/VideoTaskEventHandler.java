/*
 * Receives video download events and handles them as ApkTaskEventHandler handles apk events, using
 * the video task map and the video listener list. Records are saved, ended tasks are dropped from
 * videoTasks, and each event goes to listeners whose isListening accepts the URL. Saving and
 * forwarding progress is limited to once per 750 ms per URL.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.ExtraItem;

class VideoTaskEventHandler implements DownloadCallback {
    final DownloadManager manager;

    VideoTaskEventHandler(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(ExtraItem info) {
        manager.saveInfo(info);

        for (int i = 0; i < this.manager.videoListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.videoListeners.get(i);
            if (listener.isListening(info.desc)) {
                // onStart is forwarded as onStarted, with the record's count as the total.
                listener.onStarted(info.desc, info.count);
            }
        }
    }

    @Override
    public void onError(ExtraItem info, String message) {
        manager.saveInfo(info);
        // Dropping the entry lets addVideoTask create a new task for the URL after a failure.
        manager.videoTasks.remove(info.desc);

        for (int i = 0; i < this.manager.videoListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.videoListeners.get(i);
            if (listener.isListening(info.desc)) {
                listener.onError(info.desc, message);
            }
        }
    }

    @Override
    public void onProgress(ExtraItem info) {
        // Uses the same lastProgressTimes map as apk progress, keyed by URL, so an apk and a video
        // with the same URL share one timer.
        Long lastTime = (Long) manager.lastProgressTimes.get(info.desc);
        long currTime = System.currentTimeMillis();
        if ((lastTime == null) || (currTime - lastTime > 750)) {
            manager.saveInfo(info);
            manager.lastProgressTimes.put(info.desc, currTime);
            for (int i = 0; i < manager.videoListeners.size(); i++) {
                DownloadProgressListener listener = (DownloadProgressListener) manager.videoListeners.get(i);
                if (listener.isListening(info.desc)) {
                    listener.onProgress(info.desc, info.state, info.count);
                }
            }
        }
    }

    @Override
    public void onComplete(ExtraItem info) {
        manager.saveInfo(info);
        manager.videoTasks.remove(info.desc);

        for (int i = 0; i < manager.videoListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.videoListeners.get(i);
            if (listener.isListening(info.desc)) {
                listener.onCompleted(info.desc, info.count);
            }
        }
    }

    @Override
    public void onPaused(ExtraItem info) {
        // Only the map entry and the listeners are handled here; the record is not saved.
        manager.videoTasks.remove(info.desc);

        for (int i = 0; i < manager.videoListeners.size(); i++) {
            DownloadProgressListener listener = (DownloadProgressListener) manager.videoListeners.get(i);
            if (listener.isListening(info.desc)) {
                listener.onStopped(info.desc);
            }
        }
    }
}
