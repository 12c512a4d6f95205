/*
 * Interface for a seekable source that reports position, duration and readiness and can be
 * refreshed.
 */
package com.melrivik.widget.mediaplay;

public interface PlaybackControl {

    public void seekTo(long pos);

    public int getCurrentPosition();

    public int getDuration();

    public boolean isReady();

    public void refresh();
}
