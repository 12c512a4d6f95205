package com.melrivik.widget.home;

import android.app.Activity;

import com.melrivik.dialog.RootPermissionCallback;
import com.melrivik.utils.AppNavigator;

/**
 * Answers the buttons of the root dialog once its countdown has run out, and its go-root button.
 */
class RootTipListener implements RootPermissionCallback {

	final HomeHeaderLayout headerLayout;
	final Activity activity;

	RootTipListener(HomeHeaderLayout layout, Activity activity) {
		headerLayout = layout;
		this.activity = activity;
	}

	/**
	 * Below SDK 21: the dialog has restarted its countdown, so the root check runs again.
	 */
	@Override
	public void onRetry() {
		// Set before the check starts, so start clicks are ignored until RootCheckRunnable clears
		// the flag on the main thread.
		headerLayout.rootChecking = true;
		headerLayout.checkRootAsync(activity);
	}

	/**
	 * From SDK 21: open the floating tools without root.
	 */
	@Override
	public void onContinue() {
		headerLayout.onRootFailed(activity);
	}

	@Override
	public void onGo() {
		// Leaves the root check state as it is.
		AppNavigator.openRootTools(activity);
	}
}
