/*
 * When playback ends, sets the view's current and target states to 5, switches the controller to
 * its stopped icon, and then notifies the view's own completion listener.
 */
package com.melrivik.widget.mediaplay;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXVideoViewCompletionListener implements XBFXAndroidMediaPlayer.OnCompletionListener {
    final XBFXVideoView view;

    XBFXVideoViewCompletionListener(XBFXVideoView view) {
        this.view = view;
    }

    public void onCompletion() {
        view.currentState = 5;
        view.targetState = 5;
        if (view.controller != null) {
            view.controller.setPlayIcon(false);
        }

        if (view.completionListener != null) {
            view.completionListener.onCompletion();
        }
    }
}
