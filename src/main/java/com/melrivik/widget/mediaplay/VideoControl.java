/*
 * Playback surface that a controller drives: start, pause and seek, state and buffering queries,
 * mute, rotation in steps, touch handling, and hooks called when the controller shows or hides.
 */
package com.melrivik.widget.mediaplay;

import android.view.MotionEvent;

public interface VideoControl {

    boolean isPlaying();

    boolean handleTouch(MotionEvent event);

    void setMuted(boolean muted);

    void seekTo(long pos);

    void start();

    void pause();

    boolean canPause();

    void onControllerShow();

    void onControllerHide();

    int getCurrentBufferPercentage();

    int getCurrentPosition();

    int getDuration();

    void setVideoRotation(int rotateText);
}
