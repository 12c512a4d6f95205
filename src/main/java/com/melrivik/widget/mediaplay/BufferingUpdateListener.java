/*
 * Player callback that stores the latest buffering percentage in the video view, where
 * getCurrentBufferPercentage and getTotalBuffering read it back.
 */
package com.melrivik.widget.mediaplay;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class BufferingUpdateListener
        implements XBFXAndroidMediaPlayer.OnBufferingUpdateListener {

    final XBFXVideoView videoView;

    BufferingUpdateListener(XBFXVideoView view) {
        this.videoView = view;
    }

    public void onBufferingUpdate(int percent) {
        this.videoView.bufferPercentage = percent;
    }

}
