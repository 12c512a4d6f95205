/*
 * Records the screen into a file through MediaProjection. prepare caps the size from preferences,
 * builds a VideoEncoder, an optional AudioRecorder and a MediaMuxerWrapper, then launches
 * RequestSRCPerActivity to obtain a projection. Once ProjectionHolder delivers the projection, a
 * handler task three seconds later mirrors the display into the encoder's input surface. It then
 * starts a thread that drains both encoders until stop sets stopRequested. The encoders call back
 * through the MuxerSink methods to add tracks, write samples and read timestamps. releaseResources
 * tears everything down, either on the drain thread or after a failed setup.
 */
package com.melrivik.utils.mediarecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Surface;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.utils.HandlerUtils;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.ReflectionUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.mediarecorder.recorder.AudioRecorder;
import com.melrivik.utils.mediarecorder.recorder.MediaMuxerWrapper;
import com.melrivik.utils.mediarecorder.recorder.MuxerSink;
import com.melrivik.utils.mediarecorder.recorder.VideoEncoder;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * Lollipop MR1+ recorder: the virtual display feeds VideoEncoder's input surface, and the encoders
 * write through this MuxerSink into the MediaMuxerWrapper.
 */
public class ImageReaderScreenRecorder extends ScreenRecorderBase implements
		MuxerSink {

	/**
	 * Capture size after loadSettings caps it; the same values go to the encoder and to the
	 * virtual display, so both match.
	 */
	private int width;
	private int height;
	private int dpi;

	/**
	 * Written by stop and read by the encoding thread; volatile so the write is seen by the loop.
	 */
	volatile boolean stopRequested;
	/**
	 * Overwritten from preferences in loadSettings; it decides whether an AudioRecorder exists and
	 * whether the muxer is told 2 or 1.
	 */
	private boolean recordAudio = true;
	private VideoEncoder encoder;
	private AudioRecorder audioEncoder;
	/**
	 * Zero until getStartTimeUs first runs, then fixed as the recording's time origin for the life
	 * of this object.
	 */
	private long startNanos;

	private MediaMuxerWrapper muxer;
	private int bitRate;
	/**
	 * Held as Object and reached only by reflection; set from the projection callback and stopped
	 * in releaseResources.
	 */
	Object mediaProjection = null;

	private Object virtualDisplay = null;

	public ImageReaderScreenRecorder(Context c, Handler h, RecorderListener l) {
		super(c, h, l);
	}

	/**
	 * The null check lets the drain loop call this after releaseResources has cleared the encoder
	 * without throwing.
	 */
	private void drainEncoder(boolean endOfStream) {
		if (encoder != null)
			encoder.drain(endOfStream);
	}

	/**
	 * A no-op when audio is disabled, because audioEncoder is then never created.
	 */
	final void drainAudio(boolean endOfStream) {
		if (audioEncoder != null)
			audioEncoder.readAndEncode(endOfStream);
	}

	/**
	 * Builds the virtual display by reflection. It looks up createVirtualDisplay with the
	 * VirtualDisplay.Callback parameter type and reads the AUTO_MIRROR flag's value from
	 * DisplayManager. It then invokes the method with the encoder's surface and no callback or
	 * handler. It needs encoder and mediaProjection already set. Any reflection or platform
	 * failure is caught and turned into false, so the caller can release and report an error.
	 */
	final boolean createVirtualDisplay() {
		boolean success = true;
		try {
			Surface surface = encoder.getInputSurface();
			Class VDCClazz = Class
					.forName("android.hardware.display.VirtualDisplay$Callback");
			Method vdcm = mediaProjection.getClass().getMethod(
					"createVirtualDisplay", String.class, int.class,
					int.class, int.class, int.class, Surface.class, VDCClazz,
					Handler.class);
			int virtual_display_flag = Integer.parseInt(ReflectionUtils
					.getStaticField("android.hardware.display.DisplayManager",
							"VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
			virtualDisplay = vdcm.invoke(mediaProjection, "dbsq", width,
					height, dpi, virtual_display_flag, surface, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Stops audio, then video, then the muxer, then releases the display and stops the projection.
	 * Each field is nulled after its stop, so a second call does nothing. If a reflective call
	 * throws, the remaining display and projection references are dropped without being released.
	 */
	final void releaseResources() {
		try {
			if (audioEncoder != null) {
				audioEncoder.stop();
				audioEncoder = null;
			}
			if (encoder != null) {
				encoder.stop();
				encoder = null;

			}
			if (muxer != null) {
				muxer.stop();
				muxer = null;
			}
			if (virtualDisplay != null) {
				virtualDisplay.getClass().getMethod("release")
						.invoke(virtualDisplay);
				virtualDisplay = null;
			}
			if (mediaProjection != null) {
				mediaProjection.getClass().getMethod("stop")
						.invoke(mediaProjection);
				mediaProjection = null;
			}
		} catch (Exception e) {
			mediaProjection = null;
			virtualDisplay = null;
		}
	}

	/**
	 * Called by each encoder once its output format is known; muxer.start follows every added
	 * track, so with audio it is called twice, once per encoder.
	 */
	@Override
	public int addTrack(Object format) {
		int result = muxer.addTrack(format);
		muxer.start();
		return result;
	}

	/**
	 * Only raises the flag; the drain thread sees it, flushes both encoders, releases resources
	 * and then reports onStopped via the handler.
	 */
	@Override
	public void stop() {
		stopRequested = true;
	}

	@Override
	public void prepare(int width, int height, int dpi, final String outputPath) {
		this.height = height;
		this.width = width;
		this.outputPath = outputPath;
		this.dpi = dpi;
		stopRequested = false;
		// Must run after the fields are stored, because it caps width and height in place and sets
		// bitRate before the encoder is built.
		loadSettings();
		encoder = new VideoEncoder(this.width, this.height, bitRate);
		encoder.setSink(this);
		if (recordAudio) {
			audioEncoder = new AudioRecorder();
			audioEncoder.setSink(this);
			// The muxer is told 2 with audio and 1 without, matching the number of encoders that
			// will call addTrack.
			muxer = new MediaMuxerWrapper(outputPath, 2);
		} else
			muxer = new MediaMuxerWrapper(outputPath, 1);
		// Raises the pending-request count that RequestSRCPerActivity consumes before asking for
		// capture permission.
		ProjectionHolder.incrementStartCount();
		// Registered before the activity is launched, so createProjection finds this callback when
		// the permission result arrives.
		ProjectionHolder.setCallback(new ProjectionCallback() {
			@Override
			public void onProjectionReady(Object projection) {
				mediaProjection = projection;
				// The three-second delay matches the onInfo notice sent right after; display
				// creation and the thread start run on the handler's thread.
				HandlerUtils.postDelayed(handler, new Runnable() {
					public void run() {
						if (createVirtualDisplay()) {
							startEncoding(outputPath);
							if (listener != null)
								listener.onStarted();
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
					listener.onError(context
							.getString(R.string.toast_video_fail));
			}
		});

		LogUtils.verbose("startActivity RequestSCR");
		Intent intent = new Intent(context, RequestSRCPerActivity.class);
		// Needed because context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void writeSampleData(int index, ByteBuffer buffer, Object info) {
		// Samples produced before the muxer has started are dropped rather than written.
		if (muxer.isStarted())
			muxer.writeSampleData(index, buffer, info);
	}

	/**
	 * Each recording gets a new thread. It polls both encoders without sleeping, then sends
	 * end-of-stream to each so their last buffers reach the muxer before releaseResources stops
	 * it.
	 */
	public void startEncoding(String outputPath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The flag is reset in prepare, so a stop() called during the countdown is kept.
				// drain both encoders until stop() is requested, then flush and release
				while (!stopRequested) {
					drainEncoder(false);
					drainAudio(false);
				}

				drainEncoder(true);
				drainAudio(true);
				releaseResources();
				// Posted so the toast and onStopped run on the handler's thread, not the drain
				// thread.
				HandlerUtils.post(handler, new Runnable() {
					public void run() {
						ToastUtils.postToast(handler, context, context
								.getString(R.string.toast_video_save_path),
								Toast.LENGTH_LONG);
						if (listener != null)
							listener.onStopped();
					}

				});
			}
		}).start();
	}

	// Caps the capture size and bitrate according to the chosen quality level
	public void loadSettings() {
		PreferenceHelper prefs = new PreferenceHelper(context);
		String clearLevel = prefs.getString("video_clear_level",
				"clear");
		// 4,000,000 remains for any level other than "clear" or "normal". Example: portrait
		// 1080x1920 at "clear" has height above width, so height becomes 960, width becomes 540
		// and bitRate 2,000,000; landscape 1920x1080 becomes 960x540.
		bitRate = 4000000;
		if (clearLevel.equals("clear")) {
			if (height > width) {
				if (height > 960)
					height = 960;
				if (width > 540)
					width = 540;
			} else {
				if (height > 540)
					height = 540;
				if (width > 960)
					width = 960;
			}
			bitRate = 2000000;
		} else if (clearLevel.equals("normal")) {
			if (height > width) {
				if (height > 480)
					height = 480;
				if (width > 320)
					width = 320;
			} else {
				if (height > 320)
					height = 320;
				if (width > 480)
					width = 480;
			}
			bitRate = 1000000;
		}
		LogUtils.verbose("mDisplayWidth:" + width + " mDisplayHeight:"
				+ height);
		// prepare reads this right after loadSettings to decide whether to create the audio
		// encoder.
		recordAudio = prefs.getBoolean("video_volumn_switch",
				true);
	}

	@Override
	public boolean isFormatChanged() {
		return muxer.isStarted();
	}

	@Override
	public long getCurrentTimeUs() {
		// Monotonic clock converted from nanoseconds to microseconds.
		return System.nanoTime() / 1000;
	}

	@Override
	public long getStartTimeUs() {
		// The first call fixes the origin; every later call returns that same System.nanoTime
		// value.
		if (startNanos == 0)
			this.startNanos = System.nanoTime();
		return this.startNanos;
	}

}
