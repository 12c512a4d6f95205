/*
 * Lets a settings-screen click open the activity's path dialog.
 */
package com.melrivik.activities.settings;

import android.view.View;

/**
 * Opens the storage path dialog when clicked.
 */
class SettingsRefreshListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingsRefreshListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.showPathDialog();
	}
}
