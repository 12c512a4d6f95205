package com.melrivik.activities.settings;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the feedback screen.
 */
class SettingItemClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// Opened with the settings activity as the starting context; the clicked view is not read.
		AppNavigator.openFeedback(activity);
	}
}
