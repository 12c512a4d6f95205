package com.melrivik.widget;

/**
 * Callbacks for the dub playback controls: start, stop, and seek to a progress value.
 */
public interface VideoDubActionListener
{

    public abstract void onPlay();

    public abstract void onSeek(int i);

    public abstract void onDubStop();
}
