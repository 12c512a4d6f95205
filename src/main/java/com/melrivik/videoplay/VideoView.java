package com.melrivik.videoplay;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.melrivik.utils.ReflectionUtils;

import java.util.Map;

/**
 * SurfaceView-based player that drives a MediaPlayer and reports every state change to the
 * MediaController. A player is only created once a URI is set, the surface exists and openVideo's
 * visibility check passes.
 */
public class VideoView extends SurfaceView implements VideoPlayerControl {
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;

	/**
	 * 旧系统没有该常量，运行时通过反射读取
	 */
	int videoRenderingStartCode = 700; // MEDIA_INFO_VIDEO_RENDERING_START

	/**
	 * Starts as STATE_RELEASE, so isInPlaybackState() is false until a player has been prepared
	 * and the state has moved past PREPARING.
	 */
	private PlaybackState state = PlaybackState.STATE_RELEASE;
	/**
	 * 状态变化监听器
	 */
	MediaController mediaController;
	Context context;
	/**
	 * 视频绝对路径
	 */
	private Uri videoUri;
	/**
	 * 是否全屏
	 */
	boolean fullScreen;
	/**
	 * 开始播放
	 */
	boolean startRequested;
	/**
	 * 是否准备好了mediaplayer
	 */
	boolean ready;
	/**
	 * 缓冲作用
	 */
	boolean buffering;
	/**
	 * 视频宽度
	 */
	int videoWidth;
	/**
	 * 视屏高度
	 */
	int videoHeight;
	/**
	 * 视频播放总时长
	 */
	private int duration;
	/**
	 * 缓冲百分比
	 */
	int bufferPercentage;
	/**
	 * 暂停位置
	 */
	int seekPosition;

	OnPreparedListener onPreparedListener;
	OnCompletionListener onCompletionListener;
	OnInfoListener onInfoListener;
	OnErrorListener onErrorListener;
	OnBufferingUpdateListener onBufferingUpdateListener;
	/**
	 * Starts at -1, which matches no View visibility constant, so the first setWindowVisibility
	 * call always runs its body.
	 */
	private int windowVisibility = -1;
	private boolean tryStart;

	public VideoView(Context context) {
		super(context);
		init(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(internalSurfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();

		// If the reflected lookup throws, the field keeps its default value of 700.
		try {
			videoRenderingStartCode = Integer.parseInt(ReflectionUtils.getStaticField("android.media.MediaPlayer",
					"MEDIA_INFO_VIDEO_RENDERING_START").toString());
		} catch (Exception ignore) {
		}
	}

	/**
	 * 通知状态变化
	 * 
	 * @param state
	 *            - 当前状态
	 */
	private void updateState(PlaybackState state) {
		Log.i("TAG", "updateState:" + state);
		// The state is stored whenever it actually changes, and an attached controller is
		// notified.
		if (this.state != state) {
			this.state = state;
			if (mediaController != null)
				mediaController.setPlaybackState(state);
		}
	}

	final void openVideo() {
		// 退入后台时不再播放
		if (windowVisibility == View.INVISIBLE || windowVisibility == View.GONE)
			return;
		// 视屏路径,和surfaceContiner是否存在
		if (videoUri == null || surfaceHolder == null)
			return;
		// Releasing first saves the old player's position into seekPosition and ensures only one
		// MediaPlayer exists at a time.
		release(true);// 释放资源
		Log.i("TAG", "openVideo===1");
		// 音乐服务
		Intent audioIntent = new Intent("com.android.music.musicservicecommand");
		audioIntent.putExtra("command", "pause");
		context.sendBroadcast(audioIntent);
		updateState(PlaybackState.STATE_IDLE);

		try {
			mediaPlayer = new MediaPlayer();
			Log.i("TAG", "MediaPlayer");

			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			Log.i("TAG", "setOnPreparedListener");

			mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
			Log.i("TAG", "setOnVideoSizeChangedListener");

			// -1 makes getDuration() query the player again once it is in a playback state.
			duration = -1;

			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			Log.i("TAG", "setOnCompletionListener");

			mediaPlayer.setOnErrorListener(internalErrorListener);
			Log.i("TAG", "setOnErrorListener");

			mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
			Log.i("TAG", "setOnBufferingUpdateListener");

			mediaPlayer.setOnInfoListener(internalInfoListener);
			Log.i("TAG", "setOnInfoListener");

			bufferPercentage = 0;
			mediaPlayer.setDataSource(context, videoUri);
			Log.i("TAG", "setDataSource");
			mediaPlayer.setDisplay(surfaceHolder);
			Log.i("TAG", "setDisplay");

			// 设置音乐是流类型
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Log.i("TAG", "setAudioStreamType");
			// 表屏幕将保持打开，并保持在明亮的状态只要mediaplayer再有效
			mediaPlayer.setScreenOnWhilePlaying(true);
			Log.i("TAG", "setScreenOnWhilePlaying");
			mediaPlayer.prepareAsync();
			Log.i("TAG", "prepareAsync");
			// Bound after prepareAsync(). While the state is still PREPARING, setEnabled()
			// receives false here.
			bindMediaController();
			updateState(PlaybackState.STATE_PREPARING);
		} catch (Exception e) {
			Log.i("TAG", "Exception:" + e.getMessage());
			e.printStackTrace();
			updateState(PlaybackState.STATE_LINK_ERROR);
		}
	}

	private void bindMediaController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			mediaController.setEnabled(isInPlaybackState());
		}
	}

	private void togglePlayback() {
		if (mediaController.getShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	private boolean isMediaPlayerPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	final boolean isPaused() {
		return state == PlaybackState.STATE_PAUSED && !isMediaPlayerPlaying();
	}

	final boolean isLinkError() {
		return state == PlaybackState.STATE_LINK_ERROR;
	}

	/**
	 * A player counts as playable in any state other than the link error, error, release, idle and
	 * preparing states, for example paused, playing or completion.
	 */
	final boolean isInPlaybackState() {
		return mediaPlayer != null && !isLinkError() && state != PlaybackState.STATE_ERROR
				&& state != PlaybackState.STATE_RELEASE && state != PlaybackState.STATE_IDLE
				&& state != PlaybackState.STATE_PREPARING;
	}

	@Override
	public void start() {
		// Does nothing until startPlayback() has set startRequested. The PLAYING state is reported
		// before the player is started, even if the player cannot start yet.
		if (startRequested) {
			updateState(PlaybackState.STATE_PLAYING);
			if (isInPlaybackState() && !isMediaPlayerPlaying())
				mediaPlayer.start();
		}
	}

	@Override
	public void seekTo(int seekTime) {
		// Before the player is playable, the target position is kept and applied in onPrepared.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(seekTime);
			seekPosition = 0;
		} else {
			seekPosition = seekTime;
		}
	}

	public void setDataSource(Uri uri, Map<String, String> map) {
		seekPosition = 0;
		videoUri = uri;
	}

	public void release(boolean cleanTargetState) {
		if (mediaPlayer != null) {
			// Saving the position lets the next openVideo() resume at the same point through the
			// pending seek.
			seekPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.reset(); // 状态是idle
			mediaPlayer.release();
			mediaPlayer = null;
		}
		updateState(PlaybackState.STATE_RELEASE);
	}

	@Override
	public void pause() {
		updateState(PlaybackState.STATE_PAUSED);
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void setWindowVisibility(int visibility) {
		// Only changes are handled, so repeated calls with the same visibility are ignored.
		if (windowVisibility != visibility) {
			windowVisibility = visibility;

			if (!isLinkError()) {

				if (visibility != View.VISIBLE) {
					if (state == PlaybackState.STATE_RELEASE || state == PlaybackState.STATE_IDLE) {
						if (mediaController != null)
							mediaController.onWindowHidden();
					} else {
						if (isInPlaybackState() && mediaController != null) {
							mediaController.onWindowHidden();
							pause();
						}
					}
				} else if (tryStart || state != PlaybackState.STATE_RELEASE) {
					if (mediaController != null) {
						mediaController.onWindowShown();
					}
					if ((state == PlaybackState.STATE_ERROR || state == PlaybackState.STATE_IDLE) && tryStart) {
						start();
					} else if (isPaused()) {
						start();
					}
				}
			}
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && isMediaPlayerPlaying();
	}

	@Override
	public boolean isFullScreen() {
		return fullScreen;
	}

	public void startPlayback() {
		startRequested = true;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void resume() {
		if (startRequested) {
			openVideo();
		}
	}

	@Override
	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			// Caches the first positive duration. Any call outside a playback state resets the
			// cache to -1.
			return duration > 0 ? duration : (duration = mediaPlayer.getDuration());
		}
		return duration = -1;
	}

	@Override
	public void invalidate() {
		super.invalidate();
		if (mediaController != null) {
			mediaController.setPlaybackState(state);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// result is false for back, volume, menu and call keys, so those keys always go straight
		// to the superclass.
		boolean result = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE
				&& keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL;

		if (isInPlaybackState() && result && mediaController != null) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (isMediaPlayerPlaying()) {
					pause();
					mediaController.show();
				} else {
					start();
					mediaController.hide();
				}
				return result;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				if (!isMediaPlayerPlaying()) {
					start();
					mediaController.hide();
				}
				return result;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				if (isMediaPlayerPlaying()) {
					pause();
					mediaController.show();
				}
				return result;
			}
			// 其他按键切换控制器显示，并继续交给父类处理
			togglePlayback();
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Example: a 1280x720 video with a measured size of 1080x1920 gives calcWidth 1080 and
		// calcHeight 720*1080/1280 = 607. 607/1920 is below 0.8, so the height stays 607.
		int defaultWidth = getDefaultSize(videoWidth, widthSpec);
		int defaultHeight = getDefaultSize(videoHeight, heightSpec);
		int calcWidth = defaultWidth;
		int calcHeight = defaultHeight;
		if (videoWidth > 0 && videoHeight > 0) {
			// Once the video size is known, an attached controller is told the orientation.
			if (mediaController != null)
				mediaController.setVideoLandscape(videoWidth >= videoHeight);
			if (videoWidth >= videoHeight) { // 横屏视频
				if (defaultWidth > 0 && defaultWidth > videoWidth) {
					calcWidth = defaultWidth;
					calcHeight = videoHeight * calcWidth / videoWidth;
				} else if (videoWidth * defaultHeight < videoHeight * defaultWidth) {
					calcHeight = defaultHeight;
					calcWidth = videoWidth * calcHeight / videoHeight;
				} else if (videoWidth * defaultHeight >= videoHeight * defaultWidth) {
					calcWidth = defaultWidth;
					calcHeight = videoHeight * calcWidth / videoWidth;
				}
			} else { // 竖屏视频
				if (defaultHeight > 0 && defaultHeight > videoHeight) {
					calcHeight = defaultHeight;
					calcWidth = videoWidth * calcHeight / videoHeight;
				} else if (videoWidth * defaultHeight >= videoHeight * defaultWidth) {
					calcWidth = defaultWidth;
					calcHeight = videoHeight * calcWidth / videoWidth;
				} else if (videoWidth * defaultHeight < videoHeight * defaultWidth) {
					calcHeight = defaultHeight;
					calcWidth = videoWidth * calcHeight / videoHeight;
				}
			}

			// 对于视频小于窗口80%时的处理
			if (calcWidth < defaultWidth && 1.0 * calcWidth / defaultWidth < 0.8) {
				defaultWidth = calcWidth;
			}
			if (calcHeight >= defaultHeight || 1.0 * calcHeight / defaultHeight >= 0.8) {
				calcHeight = defaultHeight;
			}
		}
		setMeasuredDimension(defaultWidth, calcHeight);
	}

	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			// The reported size is only compared here. The stored size is read back from the
			// player.
			if (videoWidth != width || videoHeight != height) {
				videoWidth = mp.getVideoWidth();
				videoHeight = mp.getVideoHeight();
				requestLayout();
				invalidate();
			}
		}
	};

	MediaPlayer.OnPreparedListener internalPreparedListener = new OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			ready = true;
			if (mediaController != null) {
				if (state == PlaybackState.STATE_PREPARING) {
					mediaController.onWindowShown();
				}
			}
			if (ready && startRequested) {
				if (mediaController != null) {
					mediaController.show();
				}
				start();
			}

			// Applies a seek that was requested or saved while no player was playable.
			if (seekPosition != 0) {
				seekTo(seekPosition);
			}

			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(mp);
			}
		}
	};

	private MediaPlayer.OnCompletionListener internalCompletionListener = new OnCompletionListener() {
		@Override
		public void onCompletion(final MediaPlayer mp) {
			updateState(PlaybackState.STATE_COMPLETION);
			// The state is always updated, but the controller and the app listener are notified
			// only for the current player, not a released one.
			if (mp == mediaPlayer) {
				if (mediaController != null)
					mediaController.stateChange(false);
				if (onCompletionListener != null) {
					onCompletionListener.onCompletion(mp);
				}
			}
		}
	};

	private MediaPlayer.OnInfoListener internalInfoListener = new OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			boolean result = false;

			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				// The buffering flag is always set. showBuffering() runs only when a controller
				// is attached.
				buffering = true;
				if (mediaController != null)
					mediaController.showBuffering(true);
				result = true;
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				buffering = false;
				if (mediaController != null)
					mediaController.showBuffering(false);
				// When buffering ends after a start request, playback resumes, the same as in
				// start().
				if (ready && startRequested) {
					updateState(PlaybackState.STATE_PLAYING);
					if (isInPlaybackState() && !isMediaPlayerPlaying()) {
						mp.start();
					}
				}
				result = true;
				break;
			default:
				// Matches the rendering-start code resolved in init(). This code hides buffering
				// and shows the controller window.
				if (what == videoRenderingStartCode) {
					buffering = false;
					if (mediaController != null) {
						mediaController.showBuffering(false);
						mediaController.onWindowShown();
					}
				} else {
					Log.i("TAG", "unknow mediaplayer info, code: " + what + ", " + extra);
				}
			}

			if (!result && onInfoListener != null) {
				result = onInfoListener.onInfo(mp, what, extra);
			}

			return result;
		}
	};

	private MediaPlayer.OnErrorListener internalErrorListener = new OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			boolean result = false;

			if (mp == mediaPlayer) {
				switch (what) {
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
					result = true;
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					// The unknown error with extra equal to Integer.MIN_VALUE is consumed without
					// changing the state.
					if (extra == -2147483648) {
						result = true;
						break;
					}
					updateState(PlaybackState.STATE_ERROR);
					if (mediaController != null)
						mediaController.stateChange(false);
					result = true;
					break;
				case -38:
					updateState(PlaybackState.STATE_ERROR);
					if (mediaController != null)
						mediaController.stateChange(false);
					result = true;
					break;
				// MEDIA_ERROR_IO falls through to default and sets the error state.
				case MediaPlayer.MEDIA_ERROR_IO:
					result = true;
				default:
					updateState(PlaybackState.STATE_ERROR);
					if (mediaController != null)
						mediaController.stateChange(false);
					result = true;
					break;
				}
			}

			// Every code for the current player sets result, so the app listener only sees errors
			// from other player instances.
			if (!result && onErrorListener != null) {
				result = onErrorListener.onError(mp, what, extra);
			}

			return result;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			bufferPercentage = percent;

			if (onBufferingUpdateListener != null) {
				onBufferingUpdateListener.onBufferingUpdate(mp, percent);
			}
		}
	};

	SurfaceHolder.Callback internalSurfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
			// The surface is required by openVideo(). Its arrival is what actually opens the
			// player.
			openVideo();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing the holder makes later openVideo() calls return early until the surface is
			// recreated.
			surfaceHolder = null;
		}
	};

	/**
	 * Hides the previous controller before swapping, then binds the new one to this view if a
	 * player exists.
	 */
	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			mediaController.hide();
		}

		mediaController = controller;
		bindMediaController();
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setTryStart(boolean tryStart) {
		this.tryStart = tryStart;
	}

	public void setVideoPath(String videoUrl) {
		setVideoURI(Uri.parse(videoUrl));
	}

	public void setVideoURI(Uri uri) {
		setDataSource(uri, null);
	}
}
