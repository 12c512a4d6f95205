/*
 * Handles the storage-choice event from the settings screen's storage dialog by opening the local
 * file picker.
 */
package com.melrivik.activities.settings;

import com.melrivik.dialog.OnStorageChooseListener;
import com.melrivik.utils.AppNavigator;

class SettingsCacheCallback implements OnStorageChooseListener {
	final SettingActivity activity;

	SettingsCacheCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStorageChoose() {
		AppNavigator.openLocalFile(activity.context);
	}
}
