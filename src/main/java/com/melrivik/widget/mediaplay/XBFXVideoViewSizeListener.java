/*
 * Copies a video size change into the view and its render view. The callback's width, height and
 * ratio arguments are not used; the values are read again from the player.
 */
package com.melrivik.widget.mediaplay;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXVideoViewSizeListener implements XBFXAndroidMediaPlayer.OnVideoSizeChangedListener {
    final XBFXVideoView view;

    XBFXVideoViewSizeListener(XBFXVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        view.sampleAspectRatioNum = mp.getVideoSarNum();
        view.sampleAspectRatioDen = mp.getVideoSarDen();
        // A zero width or height only updates the fields, with no render update and no relayout.
        if (view.videoWidth != 0 && view.videoHeight != 0) {
            if (view.renderView != null) {
                view.renderView.setVideoSize(view.videoWidth, view.videoHeight);
                view.renderView.setVideoSampleAspectRatio(view.sampleAspectRatioNum, view.sampleAspectRatioDen);
            }

            // Requests a new layout pass so the view is measured with the new video size.
            view.requestLayout();
        }
    }
}
