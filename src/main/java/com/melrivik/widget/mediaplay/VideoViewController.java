/*
 * Controller UI that the video view drives: full-screen mode, timed showing, hiding, the play icon
 * and enabling.
 */
package com.melrivik.widget.mediaplay;

public interface VideoViewController {
    void setFullScreen(boolean isFullScreen);

    void showWithTimeout(int timeout);

    void hide();

    boolean isShowing();

    void setPlayIcon(boolean isPlay);

    void setEnabled(boolean b);
}
