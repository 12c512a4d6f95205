/*
 * Playback operations that DubVideoViewEx implements by delegating to its video view, returning 0
 * or false after cleanup.
 */
package com.melrivik.widget.mediaplay.dub;

import android.view.MotionEvent;

public interface PlayerControl {
    boolean canPause();

    int getCurrentPosition();

    int getDuration();

    boolean interceptTouch(MotionEvent motionEvent);

    boolean isPlaying();

    void onFullScreenChanged(boolean fullScreen);

    void onPause();

    void onResume();

    void pause();

    void play();

    void seekTo(long position);
}
