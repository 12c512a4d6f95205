/*
 * Once a source is prepared, allows error reloading again and returns to the position saved before
 * the reload.
 */
package com.melrivik.widget.mediaplay;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class VideoViewPreparedListener implements XBFXAndroidMediaPlayer.OnPreparedListener {
    final VideoViewEx view;

    VideoViewPreparedListener(VideoViewEx view) {
        this.view = view;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Cleared here so that a later error triggers one more reload instead of showing the play
        // button.
        view.reopened = false;
        // A lastPosition of zero means there is nothing to restore.
        if (view.lastPosition > 0L) {
            view.videoView.seekTo(view.lastPosition);
        }
    }
}
