package com.melrivik.widget.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrivik.R;
import com.melrivik.services.DesktopService;
import com.melrivik.utils.AppUtils;

/**
 * Opens or closes the floating tools, matching the open/close label: a running DesktopService is
 * stopped; otherwise, with root, the service is started and the host activity finished, and
 * without root the root dialog and check come first. A click while a check runs is ignored.
 */
class StartClickListener implements View.OnClickListener {

	final HomeHeaderLayout headerLayout;
	final Activity activity;

	StartClickListener(HomeHeaderLayout layout, Activity activity) {
		headerLayout = layout;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set from the moment the root dialog is shown until RootCheckRunnable posts its outcome.
		if (headerLayout.rootChecking) {
			return;
		}
		Intent intent = new Intent(activity, DesktopService.class);
		if (AppUtils.isServiceRunning(activity, DesktopService.class.getName())) {
			// The label goes back to open before the stop, since the tools close now.
			headerLayout.startButton.setText(R.string.text_floatview_open);
			activity.stopService(intent);
		} else if (AppUtils.isRooted(activity)) {
			activity.startService(intent);
			activity.finish();
		} else {
			// Set before the dialog shows, so a second tap while the dialog is up does not start a
			// second check.
			headerLayout.rootChecking = true;
			HomeHeaderLayout.showRootDialogFor(headerLayout, activity);
		}
	}
}
