/*
 * Retry handler for the confirm dialog. It closes the dialog, stops every download task, and then
 * starts playback again.
 */
package com.melrivik.widget.mediaplay;

import android.view.View;

import com.melrivik.download.manager.DownloadManager;

class VideoViewRetryClickListener implements View.OnClickListener {
    final VideoViewEx view;

    VideoViewRetryClickListener(VideoViewEx view) {
        this.view = view;
    }

    public void onClick(View v) {
        view.confirmDialog.dismiss();
        DownloadManager.getInstance(view.getContext()).stopAllTasks();
        view.startPlayback();
    }
}
