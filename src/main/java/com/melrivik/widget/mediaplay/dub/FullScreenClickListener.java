/*
 * Toggles the dub controller between full screen and normal, requests a matching screen
 * orientation, and tells the controller's action about the change.
 */
package com.melrivik.widget.mediaplay.dub;

import android.content.pm.ActivityInfo;
import android.view.View;

class FullScreenClickListener implements View.OnClickListener {
    final DubMediaController controller;

    FullScreenClickListener(DubMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        boolean z = false;
        if (this.controller.activity != null) {
            // Entering full screen requests landscape only when the controller's landscape flag is
            // set; leaving it always requests portrait.
            if (!this.controller.fullScreen) {
                if (this.controller.landscape) {
                    this.controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    this.controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                this.controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            DubMediaController dubMediaController = this.controller;
            // fullScreen is read before setFullScreen changes it, so z holds the inverted state.
            if (!this.controller.fullScreen) {
                z = true;
            }
            dubMediaController.setFullScreen(z);
        }

        // The callback runs only when landscape is false, so it always receives false.
        if (this.controller.controllerAction != null && !this.controller.landscape) {
            this.controller.controllerAction.onFullScreenChanged(this.controller.landscape);
        }
    }
}
