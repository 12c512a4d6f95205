/*
 * Playback commands that DubVideoViewEx accepts: pause or resume by state, and start.
 */
package com.melrivik.widget.mediaplay.dub;

public interface PlaybackListener {
    void onPlayStateChanged(int state);

    void startPlayback();
}
