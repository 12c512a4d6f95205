/*
 * Rotate button handler: it shows the controller in its default state, then asks control to turn
 * the video by one step, which XBFXVideoView applies as 90 degrees.
 */
package com.melrivik.widget.mediaplay;

import android.view.View;

class RotateClickListener implements View.OnClickListener {

    final MediaController controller;

    RotateClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.showDefault();
        if (controller.control != null)
            controller.control.setVideoRotation(1);
    }
}
