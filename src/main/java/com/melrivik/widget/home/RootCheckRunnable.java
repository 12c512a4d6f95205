package com.melrivik.widget.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.melrivik.root.RootChecker;
import com.melrivik.services.DesktopService;

/**
 * Asks for the root shell off the main thread (this blocks while the device asks the user to
 * grant root) and posts the outcome through the header's handler. On success the root dialog is
 * closed, the floating tools are started and the host activity finished. On failure the dialog
 * stays, and its countdown ends in the retry or continue choice.
 */
class RootCheckRunnable implements Runnable {

	final HomeHeaderLayout headerLayout;
	final Activity activity;

	RootCheckRunnable(HomeHeaderLayout layout, Activity activity) {
		headerLayout = layout;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Blocks, so this must never run on the main thread.
		final boolean hasRoot = RootChecker.getInstance().isRootAvailable();
		Handler handler = headerLayout.handler;
		// Without a handler the outcome is dropped, and rootChecking keeps the value it had.
		if (handler == null) {
			return;
		}
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Cleared before the checks below, so start clicks are taken again whatever the
				// outcome.
				headerLayout.rootChecking = false;
				// The context is cleared when the header leaves the window.
				if (headerLayout.context == null || !hasRoot) {
					return;
				}
				if (headerLayout.rootDialog != null) {
					headerLayout.rootDialog.stopCountDown();
				}
				// Same start and finish as the rooted path of StartClickListener.
				activity.startService(new Intent(activity, DesktopService.class));
				activity.finish();
			}
		});
	}
}
