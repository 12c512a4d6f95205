/*
 * Shows the sharpness dialog from the settings screen. It is built once from the sharpness_setting
 * array and then cached on the activity.
 */
package com.melrivik.activities.settings;

import android.app.AlertDialog;
import android.view.View;

import com.melrivik.R;

class SharpnessListener implements View.OnClickListener {
	final SettingActivity activity;

	SharpnessListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		if (activity.clearDialog == null) {
			final String[] items = activity.getResources().getStringArray(R.array.sharpness_setting);
			activity.clearDialog = new AlertDialog.Builder(activity)
					.setItems(items, new VideoClearListener(this)).create();
		}
		activity.clearDialog.show();
	}
}
