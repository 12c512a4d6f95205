/*
 * Opens AutoStartActivity from the settings screen when clicked.
 */
package com.melrivik.activities.settings;

import android.content.Intent;
import android.view.View;

class OpenAutoStartListener implements View.OnClickListener {
	final SettingActivity activity;

	OpenAutoStartListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		final Intent intent = new Intent(activity, AutoStartActivity.class);
		activity.startActivity(intent);
	}
}
