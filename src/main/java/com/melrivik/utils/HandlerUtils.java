/*
 * Wrappers over Handler that tolerate null: each method does nothing when the handler is null, and
 * the immediate variants delegate with a zero delay.
 */
package com.melrivik.utils;

import android.os.Handler;

public class HandlerUtils {
	public static final void post(Handler h, Runnable r) {
		postDelayed(h, r, 0L);
	}

	public static final void postDelayed(Handler h, Runnable r, long delay) {
		if (h != null)
			h.postDelayed(r, delay);
	}

	public static final void removeAllCallbacks(Handler h) {
		removeCallbacks(h);
	}

	/**
	 * A null token makes removeCallbacksAndMessages clear every pending callback and message on
	 * the handler.
	 */
	public static final void removeCallbacks(Handler h) {
		if (h != null)
			h.removeCallbacksAndMessages(null);
	}

	public static final void removeMessages(Handler h, int msg) {
		if (h != null)
			h.removeMessages(msg);
	}

	public static final void sendEmptyMessage(Handler h, int msg) {
		sendEmptyMessageDelayed(h, msg, 0L);
	}

	public static final void sendEmptyMessageDelayed(Handler h, int msg,
			long delay) {
		if (h != null)
			h.sendEmptyMessageDelayed(msg, delay);
	}
}
