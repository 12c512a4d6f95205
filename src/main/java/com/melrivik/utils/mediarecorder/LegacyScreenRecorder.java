/*
 * Records the screen on pre-Lollipop devices through one of two helpers, picked at prepare time
 * from the "video_rec_way" preference. A ScreenRecorder is used for "video_gpu_2" and a
 * VexecRunner otherwise. recordWay remembers the choice so stop addresses the same helper. On the
 * ScreenRecorder path this class reports onStarted itself. On the VexecRunner path, stop reports
 * success or failure from the runner's return value.
 */
package com.melrivik.utils.mediarecorder;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.ScreenRecorder;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.VexecRunner;

public class LegacyScreenRecorder extends ScreenRecorderBase {

	private VexecRunner rootRecorder;
	private PreferenceHelper settings;
	/**
	 * Null until prepare runs, so a stop before prepare takes the VexecRunner branch.
	 */
	private String recordWay;
	private ScreenRecorder gpuRecorder;

	public LegacyScreenRecorder(Context c, Handler h, RecorderListener l) {
		super(c, h, l);
		rootRecorder = new VexecRunner(c, h, l);
		settings = new PreferenceHelper(c);
		gpuRecorder = new ScreenRecorder(c);
	}

	@Override
	public void stop() {
		if ("video_gpu_2".equals(recordWay))
			gpuRecorder.stopRecording(handler, listener);
		else {
			// Whether the stop line reached the root runner decides between reporting success and
			// reporting failure.
			if (rootRecorder.stop()) {
				// The toast uses a new Handler bound to the calling thread, not the stored
				// handler.
				ToastUtils.postToast(new Handler(), context,
						context.getString(R.string.toast_video_save_path),
						Toast.LENGTH_LONG);
				if (listener != null)
					listener.onStopped();
			} else if (listener != null)
				listener.onStopFailed(context
						.getString(R.string.toast_video_fail_for_unroot));
		}
	}

	@Override
	public void prepare(int width, int height, int dpi, String output) {
		recordWay = settings.getString("video_rec_way", "");
		if ("video_gpu_2".equals(recordWay)) {
			gpuRecorder.configure(width, height, output);
			gpuRecorder.updateAudioMode();
			gpuRecorder.startRecording();
			if (listener != null)
				listener.onStarted();
		} else {
			rootRecorder.configure(width, height, output);
			rootRecorder.refreshVolumeMode();
			// Rotation is applied after the volume mode and before start.
			int rotation= AppUtils.getScreenRotation(context);
       		LogUtils.verbose("" + rotation);
			rootRecorder.setRotation(rotation);
			rootRecorder.start();
		}
	}

}
