/*
 * Once the source prepares, clears the reopened flag and restores any saved position.
 */
package com.melrivik.widget.mediaplay.dub;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnPreparedListener;

class PreparedListener implements OnPreparedListener {
    final DubVideoViewEx videoView;

    PreparedListener(DubVideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Clearing reopened lets ErrorListener reopen the source again on a later error.
        videoView.reopened = false;
        if (videoView.savedPosition > 0) {
            videoView.videoView.seekTo((long) videoView.savedPosition);
        }
    }
}
