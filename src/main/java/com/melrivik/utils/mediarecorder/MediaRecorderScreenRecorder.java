/*
 * Records the screen on Lollipop with the platform MediaRecorder, driven entirely by reflection.
 * prepare stores and caps the size, creates the recorder, registers a ProjectionHolder callback
 * and launches RequestSRCPerActivity. Three seconds after the projection arrives, setupRecording
 * configures the recorder and mirrors the screen into its surface, then startRecording starts it.
 * recorderStarted records whether start succeeded, which decides between onStarted and onError and
 * whether stop shows the saved-file toast.
 */
package com.melrivik.utils.mediarecorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Surface;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.utils.HandlerUtils;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.ReflectionUtils;
import com.melrivik.utils.ToastUtils;

import java.lang.reflect.Method;

public class MediaRecorderScreenRecorder extends ScreenRecorderBase {

	public MediaRecorderScreenRecorder(Context c, Handler h, RecorderListener l) {
		super(c, h, l);
	}

	private boolean recordAudio = true;
	private int dpi;
	/**
	 * This default is kept only when the quality preference is neither "clear" nor "normal".
	 */
	private int bitRate = 3 * 1024 * 1024;

	Object mediaProjection = null;
	private Object mediaRecorder;
	private Object virtualDisplay = null;
	/**
	 * Set only by a successful start; cleared by stop and when stopping the recorder throws.
	 */
	private boolean recorderStarted = false;
	private int displayWidth;
	private int displayHeight;

	// Configures the recorder and mirrors the screen into its surface; MediaProjection APIs are reached by reflection
	final boolean setupRecording() {
		// Only logs; the reflective reset below then throws on null, which the catch turns into a
		// false result.
		if (mediaRecorder == null)
			LogUtils.verbose("mRecorder is null");
		boolean success = true;
		try {
			// Setters follow the order MediaRecorder needs: sources first, then output format,
			// then encoders, size, file and bitrate, then prepare.
			mediaRecorder.getClass().getMethod("reset").invoke(mediaRecorder);
			if (recordAudio)
				mediaRecorder.getClass().getMethod("setAudioSource", int.class)
				.invoke(mediaRecorder, MediaRecorder.AudioSource.MIC);
			// The SURFACE video source constant is read reflectively, like the other
			// projection-era APIs here.
			int videoSource = Integer.parseInt(ReflectionUtils.getStaticField("android.media.MediaRecorder$VideoSource", "SURFACE").toString());
			mediaRecorder.getClass().getMethod("setVideoSource", int.class)
			.invoke(mediaRecorder, videoSource);
			mediaRecorder.getClass().getMethod("setOutputFormat", int.class)
			.invoke(mediaRecorder, 2);
			// Fixed at 12 frames per second.
			mediaRecorder.getClass().getMethod("setVideoFrameRate", int.class)
			.invoke(mediaRecorder, 12);
			if (recordAudio)
				mediaRecorder.getClass().getMethod("setAudioEncoder", int.class)
				.invoke(mediaRecorder, 0);
			mediaRecorder.getClass().getMethod("setVideoEncoder", int.class)
			.invoke(mediaRecorder, 2);
			mediaRecorder.getClass().getMethod("setVideoSize", int.class, int.class)
			.invoke(mediaRecorder, displayWidth, displayHeight);
			mediaRecorder.getClass().getMethod("setOutputFile", String.class)
			.invoke(mediaRecorder, outputPath);
			mediaRecorder.getClass().getMethod("setVideoEncodingBitRate", int.class)
			.invoke(mediaRecorder, bitRate);
			mediaRecorder.getClass().getMethod("prepare").invoke(mediaRecorder);
			// getSurface is only usable after prepare, which is why it comes last.
			Surface surface = (Surface) mediaRecorder.getClass().getMethod("getSurface").invoke(mediaRecorder);
			
			Class VDCClazz = Class.forName("android.hardware.display.VirtualDisplay$Callback");
			Method vdcm = mediaProjection.getClass().getMethod("createVirtualDisplay", String.class, int.class, int.class, int.class, int.class, Surface.class, VDCClazz, Handler.class);
			int virtual_display_flag = Integer.parseInt(ReflectionUtils.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
			// Uses the capped size, the stored dpi and the AUTO_MIRROR flag, with no display
			// callback or handler.
			virtualDisplay = vdcm.invoke(mediaProjection, "dbsq",
					this.displayWidth, displayHeight, dpi,
					virtual_display_flag, surface, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.verbose(e.getMessage());
			success = false;
		}
		return success;
	}

	/**
	 * Releases the display first, so nothing more draws into the recorder's surface, then the
	 * recorder, then the projection. If a call throws outside the inner try, all three references
	 * are dropped.
	 */
	private void releaseResources() {
		try {
			if (virtualDisplay != null) {
				virtualDisplay.getClass().getMethod("release").invoke(virtualDisplay);
				virtualDisplay = null;
			}
			if (mediaRecorder != null) {
				// stop on a recorder that was never started, or stopped right after starting,
				// throws; the recorder is still released.
				try {
					mediaRecorder.getClass().getMethod("stop").invoke(mediaRecorder);
				} catch (Exception stopException) {
					recorderStarted = false;
				}
				mediaRecorder.getClass().getMethod("release").invoke(mediaRecorder);
				mediaRecorder = null;
			}
			if (mediaProjection != null) {
				mediaProjection.getClass().getMethod("stop").invoke(mediaProjection);
				mediaProjection = null;
			}
		} catch (Exception e) {
			mediaProjection = null;
			mediaRecorder = null;
			virtualDisplay = null;
		}
	}
	
	@Override
	public void stop() {
		// Released before the toast check, so a stop that threw has already cleared
		// recorderStarted.
		this.releaseResources();
		if (recorderStarted)
			ToastUtils.postToast(new Handler(), context,
					context.getString(R.string.toast_video_save_path),
					Toast.LENGTH_LONG);
		recorderStarted = false;
		// onStopped is reported even when recording never started.
		if (listener != null)
			listener.onStopped();
	}

	@Override
	public void prepare(int width, int height, int dpi, String output) {
		this.displayHeight = height;
		this.displayWidth = width;
		this.outputPath = output;
		this.dpi = dpi;
		loadSettings();
		// A fresh MediaRecorder per prepare; setupRecording resets it before configuring.
		mediaRecorder = new MediaRecorder();
		// Raises the pending-request count the permission activity consumes, and the callback
		// below must be set before that activity starts.
		ProjectionHolder.incrementStartCount();
		ProjectionHolder.setCallback(new ProjectionCallback() {
			@Override
			public void onProjectionReady(Object projection) {
				mediaProjection = projection;
				HandlerUtils.postDelayed(handler, new Runnable() {
					public void run() {
						// Two failure paths, both releasing first: a failed setup gives a generic
						// message, and a failed start gives toast_video_fail.
						if (setupRecording()) {
							startRecording();
							if (recorderStarted) {
								if (listener != null)
									listener.onStarted();
							} else {
								releaseResources();
								if (listener != null)
									listener.onError(context.getString(R.string.toast_video_fail));
							}
						} else {
							releaseResources();
							if (listener != null)
								listener.onError("未知错误，请尝试关闭碉堡后重启！");
							
						}
					}
				}, 3000L);
				if (listener != null)
					listener.onInfo("视频将在3秒内开始录制");
			}

			@Override
			public void onFailed() {
				if (listener != null)
					listener.onError(context.getString(R.string.toast_video_fail));
			}
		});

		LogUtils.verbose("startActivity RequestSCR");
		Intent intent = new Intent(context, RequestSRCPerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Runs from the delayed handler task; its outcome is read back only through recorderStarted.
	 */
	public void startRecording() {
		try {
			// Exceptions from start are swallowed; recorderStarted stays false on a failed start.
			mediaRecorder.getClass().getMethod("start").invoke(mediaRecorder);
			recorderStarted = true;
		} catch (Exception e) {
		}
	}

	// Caps the capture size and bitrate according to the chosen quality level
	public void loadSettings() {
		PreferenceHelper prefs = new PreferenceHelper(context);
		String clearLevel = prefs.getString("video_clear_level", "clear");
		// Example: landscape 1280x720 at "normal" leaves height not above width, so height becomes
		// 320, width becomes 480 and bitRate 1,048,576.
		if (clearLevel.equals("clear")) {
			bitRate = 2 * 1024 * 1024;
			if (displayHeight > displayWidth) {
				if (displayHeight > 960)
					displayHeight = 960;
				if (displayWidth > 540)
					displayWidth = 540;
			} else {
				if (displayHeight > 540)
					displayHeight = 540;
				if (displayWidth > 960)
					displayWidth = 960;
			}
		} else if (clearLevel.equals("normal")) {
			bitRate = 1 * 1024 * 1024;
			if (displayHeight > displayWidth) {
				if (displayHeight > 480)
					displayHeight = 480;
				if (displayWidth > 320)
					displayWidth = 320;
			} else {
				if (displayHeight > 320)
					displayHeight = 320;
				if (displayWidth > 480)
					displayWidth = 480;
			}
		}
		LogUtils.verbose("mDisplayWidth:" + displayWidth
				+ " mDisplayHeight:" + displayHeight);
		// setupRecording reads this to decide whether to set an audio source and audio encoder.
		recordAudio = prefs.getBoolean("video_volumn_switch", true);
	}

}
