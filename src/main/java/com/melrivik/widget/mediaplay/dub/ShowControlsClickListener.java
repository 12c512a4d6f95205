/*
 * A tap toggles playback through the controller and keeps its controls shown for 3000 ms.
 */
package com.melrivik.widget.mediaplay.dub;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {
    final DubMediaController controller;

    ShowControlsClickListener(DubMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.togglePlayback();
        controller.show(3 * 1000);
    }
}
