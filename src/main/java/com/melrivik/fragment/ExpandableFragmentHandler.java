/*
 * Handler that passes each message to an ExpandableCursorFragment held through a weak reference,
 * so a queued refresh does not keep the fragment reachable.
 */
package com.melrivik.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ExpandableFragmentHandler extends Handler {
	private WeakReference<ExpandableCursorFragment> ownerRef;

	public ExpandableFragmentHandler(final ExpandableCursorFragment fragment) {
		ownerRef = new WeakReference<ExpandableCursorFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		// The fragment has been collected, so the message is dropped.
		if (ownerRef == null || ownerRef.get() == null) {
			return;
		}
		((ExpandableCursorFragment) ownerRef.get()).onRefreshMessage(msg);
	}
}
