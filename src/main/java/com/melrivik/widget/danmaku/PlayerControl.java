/*
 * Player state polled by DanmakuController on each tick: the current position and whether playback
 * is running.
 */
package com.melrivik.widget.danmaku;

public interface PlayerControl {
    int getCurrentPosition();

    boolean isPlaying();
}
