/*
 * Play/pause button handler: it toggles playback on the controller, then shows the controller
 * again with a timeout of 3000.
 */
package com.melrivik.widget.mediaplay;

import android.view.View;

class ControllerClickListener implements View.OnClickListener {

    final MediaController controller;

    ControllerClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.togglePlayback();
        controller.show(3000);
    }
}
