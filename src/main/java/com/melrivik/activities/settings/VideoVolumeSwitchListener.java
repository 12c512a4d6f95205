/*
 * Stores the video volume switch's current on/off state under "video_volumn_switch" on each click.
 */
package com.melrivik.activities.settings;

import android.view.View;

class VideoVolumeSwitchListener implements View.OnClickListener {
	final SettingActivity activity;

	VideoVolumeSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.prefs.putBoolean("video_volumn_switch",
				activity.volumeSwitch.isOn());
	}
}
