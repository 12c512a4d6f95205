/*
 * Full-screen button handler. The orientation request and the full-screen switch need
 * hostActivity, but the mute call below runs without it.
 */
package com.melrivik.widget.mediaplay;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Requests landscape for landscape video and portrait otherwise, then switches the
 * controller to full screen.
 */
class FullScreenClickListener implements View.OnClickListener {

    final MediaController controller;

    FullScreenClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (this.controller.hostActivity != null) {
            if (this.controller.isVideoLandscape) {
                this.controller.hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.controller.hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            this.controller.setFullScreen(true);
        }
        // The landscape flag is passed as the mute value, so control is muted for landscape video
        // and unmuted otherwise, whether or not hostActivity is set.
        if (this.controller.control != null)
            this.controller.control.setMuted(this.controller.isVideoLandscape);
    }
}
