/*
 * Player error callback that saves the current position in seekWhenPrepared so a later start can
 * resume from there. It then sets both current and target state to -1, resets the controller's
 * play icon and passes the codes on to any listener set through setOnErrorListener. It always
 * reports the error as handled.
 */
package com.melrivik.widget.mediaplay;

import android.util.Log;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class ErrorListener
        implements XBFXAndroidMediaPlayer.OnErrorListener {

    final XBFXVideoView videoView;

    ErrorListener(XBFXVideoView videoView) {
        this.videoView = videoView;
    }

    public boolean onError(int framework_err, int impl_err) {
        Log.d(this.videoView.logTag, "Error: " + framework_err + "," + impl_err);
        // This must run before currentState becomes -1, because getCurrentPosition returns 0 once
        // the view is out of a playback state.
        videoView.seekWhenPrepared = videoView.getCurrentPosition();
        Log.i("TAG1", "OnErrorListener:" + videoView.seekWhenPrepared);
        this.videoView.currentState = -1;
        this.videoView.targetState = -1;
        if (this.videoView.controller != null) {
            videoView.controller.setPlayIcon(false);
        }
        if (this.videoView.errorListener != null) {
            if (!this.videoView.errorListener.onError(framework_err, impl_err)) ;
        }
        return true;
    }

}
