/*
 * Finishes preparation for XBFXVideoView. It records state 2, notifies the external prepared
 * listener, enables the controls, copies the video size, applies any pending seek, and then either
 * starts playback or shows controls for a paused video. Starting needs target state 3. With a
 * known size, starting also waits until the render view needs no resize or the surface already
 * matches the video.
 */
package com.melrivik.widget.mediaplay;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXVideoViewPreparedListener implements XBFXAndroidMediaPlayer.OnPreparedListener {
    final XBFXVideoView view;

    XBFXVideoViewPreparedListener(XBFXVideoView view) {
        this.view = view;
    }

    public void onPrepared(IMediaPlayer mp) {
        view.currentState = 2;
        // The external listener runs before the size and the seek are applied.
        if (view.preparedListener != null) {
            view.preparedListener.onPrepared(mp);
        }

        if (view.controller != null) {
            view.controller.setEnabled(true);
        }

        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        // Kept in a local so the later paused-controls check still knows whether a seek was
        // pending.
        long seekToPosition = view.seekWhenPrepared;
        if (seekToPosition != 0L) {
            view.seekTo((int) seekToPosition);
        }

        if (view.videoWidth != 0 && view.videoHeight != 0) {
            if (view.renderView != null) {
                view.renderView.setVideoSize(view.videoWidth, view.videoHeight);
                view.renderView.setVideoSampleAspectRatio(view.sampleAspectRatioNum, view.sampleAspectRatioDen);
                // For example, a 1280x720 surface showing a 1280x720 video goes ahead even when
                // the render view would wait for a resize. With no render view, nothing starts
                // here.
                if (!view.renderView.shouldWaitForResize() || view.surfaceWidth == view.videoWidth && view.surfaceHeight == view.videoHeight) {
                    if (view.targetState == 3) {
                        view.start();
                        if (view.controller != null) {
                            view.controller.setPlayIcon(true);
                        }
                    } else if (!view.isPlaying() && (seekToPosition != 0L || view.getCurrentPosition() > 0) && view.controller != null) {
                        view.controller.showWithTimeout(0);
                    }
                }
            }
        } else if (view.targetState == 3) {
            view.start();
        }
    }
}
