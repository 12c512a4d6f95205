/*
 * Base for the two screen capturers: create picks the projection variant from Lollipop on and the
 * legacy one below that. startCapture reads display metrics on a new thread and passes them to the
 * subclass's onDisplaySize; each subclass writes a JPEG to the shared temporary path and calls
 * saveScreenshot. Depending on the popup preference, saveScreenshot either waits for that file,
 * re-encodes it to a timestamped path and notifies, or hands both paths to the screenshot viewer.
 * Toasts are posted through the handler.
 */
package com.melrivik.utils.screenshots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.push.PushNotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ScreenshotCapturer {

	protected Context context;
	protected String tmpPath;
	protected Handler handler;
	private PreferenceHelper prefs;

	protected ScreenshotCallback callback;

	public ScreenshotCapturer(Context context, Handler handler, ScreenshotCallback callback) {
		this.context = context;
		this.handler = handler;
		// Every capture reuses this one temporary file; the final name is built from a timestamp
		// in saveScreenshot.
		this.tmpPath = AppUtils.buildMediaFilePath(this.context, ".tmp.jpg", false);
		prefs = new PreferenceHelper(this.context);
		this.callback = callback;
	}

	public static ScreenshotCapturer create(Context context, Handler handler, ScreenshotCallback callback) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return new ProjectionScreenshotCapturer(context, handler, callback);
		return new LegacyScreenshotCapturer(context, handler, callback);
	}

	/**
	 * Decodes src, deletes it and writes a quality-80 JPEG to des; rotation is applied only below
	 * Lollipop, so on newer devices this is a plain re-encode. If decoding fails, nothing is
	 * deleted or written.
	 */
	private static void rotateImage(String src, String des, int degrees) {
		Bitmap bp = BitmapFactory.decodeFile(src);
		if (bp == null) {
			LogUtils.infoWithTag("TAG1", "bp is null");
			return;
		}

		File file = new File(src);
		file.delete();

		Matrix m = new Matrix();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			m.preRotate(degrees);
		}
		Bitmap bmp2 = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), m, true);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(des);
			bmp2.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * A file that exists but has no data yet still counts as not ready.
	 */
	private boolean isFileMissingOrEmpty(String str) {
		File file = new File(str);
		return !file.exists() || file.length() <= 0;
	}

	abstract public void onDisplaySize(int width, int height, int densityDpi);

	private void notifySuccess(String path) {
		String title = context.getString(R.string.text_screenshot_success);
		String ticker = context.getString(R.string.toast_screenshot_success_and_save, path);
		String content = context.getString(R.string.text_screenshot_success_to_click);
		PushNotificationHelper.showScreenshotNotification(context, title, ticker, content);
	}

	void saveScreenshot() {
		String timestamp = AppUtils.formatNowTimestamp();
		String desPath = AppUtils.buildMediaFilePath(context,
				new StringBuilder().append(timestamp).append(".jpg").toString(), false);
		int rotation = AppUtils.getScreenRotation(context);
		Log.v("TAG1", "rotation:" + rotation + " mTempPath: " + tmpPath);

		// Any value other than "front", including the default "back", takes the wait-and-save
		// branch.
		String popType = prefs.getString("screen_popup_method", "back");
		if (!popType.equals("front")) {

			// wait until the temporary capture has been written
			while (isFileMissingOrEmpty(tmpPath)) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			rotateImage(tmpPath, desPath, rotation);

			ToastUtils.postToast(handler, context, context.getString(R.string.toast_screenshot_success_and_save, desPath),
					Toast.LENGTH_LONG);
			notifySuccess(desPath);
		} else {
			// The temporary file is left untouched here; the viewer receives both paths and the
			// rotation.
			AppNavigator.openScreenshot(context, desPath, tmpPath, rotation);
		}
	}

	void showToast(String text) {
		ToastUtils.postToast(handler, context, text, Toast.LENGTH_LONG);
	}

	public void startCapture() {
		// Because metrics are read on a new thread, onDisplaySize and what it starts, such as the
		// legacy capture and the blocking wait in saveScreenshot, run off the caller's thread.
		new Thread(new CaptureRunnable(this)).start();
	}

}
