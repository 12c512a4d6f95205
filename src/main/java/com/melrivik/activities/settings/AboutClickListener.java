package com.melrivik.activities.settings;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the about screen.
 */
class AboutClickListener implements View.OnClickListener {
	/**
	 * Held only to start the about screen from it.
	 */
	final SettingActivity activity;

	AboutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		AppNavigator.openAbout(activity);
	}
}
