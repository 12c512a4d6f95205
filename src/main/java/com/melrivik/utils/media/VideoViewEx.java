package com.melrivik.utils.media;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.videoplay.VideoView;

/**
 * Player of a post header: the plain VideoView that also drives the post's danmaku, which start,
 * pause and resume with the video and are cleared when it ends or is released.
 */
public class VideoViewEx extends VideoView implements MediaPlayer.OnCompletionListener {

	private DragListener danmakuAction;

	public VideoViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnCompletionListener(this);
	}

	public void setDanmakuAction(DragListener action) {
		danmakuAction = action;
	}

	/**
	 * true starts playback and the danmaku; false pauses both.
	 */
	public void setPlayer(boolean play) {
		if (play) {
			startPlayback();
			if (danmakuAction != null) {
				danmakuAction.startDanmaku();
			}
		} else {
			pauseVideo();
		}
	}

	/**
	 * Asks the system music player to pause, so it does not play over the video.
	 */
	public void pauseMusicPlayer() {
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		getContext().sendBroadcast(intent);
	}

	/**
	 * Seeks to position, but not while offline, so the player does not stall on a stream it
	 * cannot fetch.
	 */
	public void updateNetState(int position) {
		if (AppUtils.isNetworkConnected(getContext())) {
			seekTo(position);
		} else {
			ToastUtils.showLongToast(getContext(), "当前网络不可用~");
		}
	}

	public void pauseVideo() {
		pause();
		if (danmakuAction != null) {
			danmakuAction.pauseDanmaku();
		}
	}

	public void resumeVideo() {
		resume();
		if (danmakuAction != null) {
			danmakuAction.resumeDanmaku();
		}
	}

	public void release() {
		release(true);
		if (danmakuAction != null) {
			danmakuAction.onPlaybackStopped();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (danmakuAction != null) {
			danmakuAction.onVideoComplete();
		}
	}
}
