/*
 * Handler that passes each message to a DownloadedGamesFragment held through a weak reference, and
 * drops the message once that fragment has been collected.
 */
package com.melrivik.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakMessageHandler extends Handler {
	private WeakReference ownerRef;

	public WeakMessageHandler(final DownloadedGamesFragment fragment) {
		ownerRef = new WeakReference(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		if (ownerRef == null || ownerRef.get() == null) {
			return;
		}
		((DownloadedGamesFragment) ownerRef.get()).onRefreshMessage(msg);
	}
}
