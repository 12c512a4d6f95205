/*
 * Base type for the screen recorders, holding the context, handler, listener and output path they
 * share, with a factory choosing the implementation by SDK level.
 */
package com.melrivik.utils.mediarecorder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

public abstract class ScreenRecorderBase {
	protected Context context;

	protected String outputPath;
	protected Handler handler;

	protected RecorderListener listener;

	/**
	 * API 22 (LOLLIPOP_MR1) and up gets ImageReaderScreenRecorder, API 21 gets
	 * MediaRecorderScreenRecorder, and anything older gets LegacyScreenRecorder.
	 */
	static public ScreenRecorderBase create(Context context, Handler handler,
			RecorderListener listener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			return new ImageReaderScreenRecorder(context, handler, listener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return new MediaRecorderScreenRecorder(context, handler, listener);
		return new LegacyScreenRecorder(context, handler, listener);
	}

	public ScreenRecorderBase(Context c, Handler h, RecorderListener l) {
		context = c;
		listener = l;
		handler = h;
	}

	public abstract void prepare(int width, int height, int dpi, String output);

	public abstract void stop();
}
