/*
 * Callback that DubVideoViewEx uses to report leaving full screen.
 */
package com.melrivik.widget.mediaplay.dub;

public interface FullScreenListener {
    void onFullScreenChanged(boolean landscape);
}
