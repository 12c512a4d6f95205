/*
 * Tapping the status layout's retry view asks its action, when one is set, to start playback
 * again.
 */
package com.melrivik.widget.mediaplay.dub;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DubMediaStatusLayout statusLayout;

    RetryClickListener(DubMediaStatusLayout statusLayout) {
        this.statusLayout = statusLayout;
    }

    @Override
    public void onClick(View v) {
        if(statusLayout.statusAction != null) statusLayout.statusAction.startPlayback();
    }
}
