/*
 * Opens the business cooperation screen from the settings screen when clicked.
 */
package com.melrivik.activities.settings;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class SettingsLibraryActionListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingsLibraryActionListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		AppNavigator.openBusinessCooperation(activity.context);
	}
}
