/*
 * When playback ends, notifies the render listener, rewinds the video to 0 and shows the controls
 * for their default timeout.
 */
package com.melrivik.widget.mediaplay.dub;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnCompletionListener;

class PlaybackCompletionListener implements OnCompletionListener {
    final DubVideoViewEx videoView;

    PlaybackCompletionListener(DubVideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public void onCompletion() {
        if(videoView.renderListener != null) videoView.renderListener.onRenderComplete();
        videoView.videoView.seekTo(0L);
        videoView.mediaController.showForDefaultTimeout();
    }
}
