/*
 * Adapts the video view's controller callbacks to this package's DubMediaController, which it
 * reaches through DubVideoViewEx. Every method except hide first checks for a null controller,
 * which cleanup produces, and then does nothing or returns false.
 */
package com.melrivik.widget.mediaplay.dub;

import com.melrivik.widget.mediaplay.VideoViewController;

class ControllerActionBridge implements VideoViewController {
    final DubVideoViewEx videoView;

    ControllerActionBridge(DubVideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public void hide() {
        // Hiding marks the source to be reloaded on the next play and puts the status layout back
        // into its loading state.
        this.videoView.needsReload = true;
        this.videoView.resetStatusLayout();
    }

    @Override
    public void showWithTimeout(int timeout) {
        if(this.videoView.mediaController != null) {
            videoView.mediaController.show(timeout);
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if(this.videoView.mediaController != null) {
            videoView.mediaController.setVideoLandscape(fullScreen);
        }
    }

    @Override
    public void setPlayIcon(boolean isShow) {
       if(videoView.mediaController != null){
           if(isShow){
               // Showing the play icon shows the controls for their default timeout, and hiding it
               // hides them at once.
               videoView.mediaController.showForDefaultTimeout();
           }else {
               videoView.mediaController.hide();
           }
       }
    }

    @Override
    public boolean isShowing() {
        return videoView.mediaController != null && videoView.mediaController.isShowing();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(videoView.mediaController != null) videoView.mediaController.setEnabled(enabled);
    }
}
