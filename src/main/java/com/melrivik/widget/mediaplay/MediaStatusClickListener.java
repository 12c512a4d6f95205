/*
 * Click handler that passes taps on to the status layout's listener. It reads that listener at
 * click time, so a listener set later is used, and it does nothing while none is set.
 */
package com.melrivik.widget.mediaplay;

import android.view.View;

class MediaStatusClickListener implements View.OnClickListener {
    final MediaStatusLayout layout;

    MediaStatusClickListener(MediaStatusLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onPlayClicked();
        }
    }
}
