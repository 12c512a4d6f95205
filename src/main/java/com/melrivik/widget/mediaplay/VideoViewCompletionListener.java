/*
 * When playback ends, rewinds the video to the start and hides the danmaku comments if that
 * controller exists.
 */
package com.melrivik.widget.mediaplay;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class VideoViewCompletionListener implements XBFXAndroidMediaPlayer.OnCompletionListener {
    final VideoViewEx view;

    VideoViewCompletionListener(VideoViewEx view) {
        this.view = view;
    }

    public void onCompletion() {
        view.videoView.seekTo(0L);
        if (view.danmakuController != null) {
            view.danmakuController.hideComments();
        }
    }
}
