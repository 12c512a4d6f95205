package com.melrivik.utils.media;

/**
 * Told by VideoViewEx how playback goes, so the danmaku over the video can follow it.
 */
public interface DragListener {
	void startDanmaku();

	void pauseDanmaku();

	void resumeDanmaku();

	void hideDanmaku();

	void onVideoComplete();

	void onPlaybackStopped();
}
