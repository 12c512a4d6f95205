/*
 * Player seek-complete callback that forwards to the VideoSeekListener registered on the video
 * view; it does nothing when none is set.
 */
package com.melrivik.widget.mediaplay;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class SeekCompleteListener
        implements XBFXAndroidMediaPlayer.OnSeekCompleteListener {

    final XBFXVideoView videoView;

    SeekCompleteListener(XBFXVideoView videoView) {
        this.videoView = videoView;
    }

    public void onSeekComplete() {
        if (this.videoView.seekCompleteListener != null)
            this.videoView.seekCompleteListener.onSeekComplete();
    }

}
