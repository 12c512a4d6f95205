package com.melrivik.widget.mediaplay;

import android.app.Activity;

import com.melrivik.utils.AppUtils;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

/**
 * Handles a playback error by saving the position and reloading the video.
 */
class VideoViewErrorListener implements XBFXAndroidMediaPlayer.OnErrorListener {
    final VideoViewEx view;

    VideoViewErrorListener(VideoViewEx view) {
        this.view = view;
    }

    public boolean onError(int what, int extra) {
        // 获取当前播放的位置，为重新装载做准备
        view.lastPosition = view.videoView.getCurrentPosition();
        // A source that fails again before it has prepared is not reloaded; the play button lets
        // the user try again.
        if (view.reopened) {
            view.statusLayout.setLoadingUrlVisible(false);
            view.statusLayout.setPlayVisible(true);
            return true;
        }
        // Reloads only if the host Activity is not finishing and the network is up; a non-Activity
        // context skips the finishing check.
        if ((!(view.getContext() instanceof Activity) || !((Activity) view.getContext()).isFinishing()) && AppUtils.isNetworkConnected(view.activity)) {
            view.reopened = true;
            view.reloadVideo();
        }
        // Reports the error as handled in every case.
        return true;
    }
}
