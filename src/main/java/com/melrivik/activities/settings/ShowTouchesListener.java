/*
 * Writes the touch-track switch state into the system "show touches" setting as 1 for on and 0 for
 * off.
 */
package com.melrivik.activities.settings;

import android.provider.Settings;
import android.view.View;

import com.melrivik.utils.ReflectionUtils;

class ShowTouchesListener implements View.OnClickListener {
	final SettingActivity activity;

	ShowTouchesListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		try {
			// The setting's key is read from the SHOW_TOUCHES static field of Settings.System
			// through reflection.
			final String s = ReflectionUtils.getStaticField(
					Settings.System.class.getName(), "SHOW_TOUCHES")
					.toString();
			Settings.System.putInt(activity.context.getContentResolver(), s,
					activity.touchTrackSwitch.isOn() ? 1 : 0);
		} catch (final java.lang.Exception e) {
			// Any failure, from reflection or from putInt, is only printed, and the switch keeps
			// the state it shows.
			e.printStackTrace();
		}
	}
}
