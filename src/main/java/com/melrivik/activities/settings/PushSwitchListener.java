/*
 * Stores the push switch's current on/off state under "push_switch" on each click.
 */
package com.melrivik.activities.settings;

import android.view.View;

class PushSwitchListener implements View.OnClickListener {
	final SettingActivity activity;

	PushSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.prefs.putBoolean("push_switch",
				activity.pushSwitch.isOn());
	}
}
