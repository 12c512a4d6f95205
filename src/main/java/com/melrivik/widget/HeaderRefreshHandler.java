package com.melrivik.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the header weakly. Messages that arrive after it is collected are dropped.
 */
class HeaderRefreshHandler extends Handler {
	private WeakReference headerRef;

	HeaderRefreshHandler(VideoDetailHeader header) {
		headerRef = new WeakReference(header);
	}

	@Override
	public void handleMessage(Message msg) {
		// Held weakly so that a queued message does not keep the header reachable once it is gone.
		if (headerRef.get() != null)
			((VideoDetailHeader) headerRef.get()).handleMessage(msg);
	}
}
