/*
 * Adapts VideoViewController calls to the view's media controller, reading it anew at each call so
 * a replacement is picked up. While none is set, every method does nothing and isShowing returns
 * false.
 */
package com.melrivik.widget.mediaplay;

class VideoViewControlBridge implements VideoViewController {
    final VideoViewEx view;

    VideoViewControlBridge(VideoViewEx view) {
        this.view = view;
    }

    @Override
    public void hide() {
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
    }

    @Override
    public void showWithTimeout(int timeoutMs) {
        if (view.mediaController != null) {
            view.mediaController.show(timeoutMs);
        }
    }

    @Override
    public void setFullScreen(boolean fullscreen) {
        if (view.mediaController != null) {
            // Full screen is passed on as the controller's landscape flag.
            view.mediaController.setVideoLandscape(fullscreen);
        }
    }

    @Override
    public void setPlayIcon(boolean playing) {
        if (view.mediaController != null) {
            // A playing state shows the default controls; a stopped one hides them.
            if (playing) {
                view.mediaController.showDefault();
            } else {
                view.mediaController.hide();
            }
        }
    }

    @Override
    public boolean isShowing() {
        return view.mediaController != null && view.mediaController.isShowing();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (view.mediaController != null) {
            view.mediaController.setEnabled(enabled);
        }
    }
}
