/*
 * Saves an app's auto-start choice when its switch in the AutoStartAdapter list is clicked, by
 * writing to the activity's autoStartMap and then saving the whole set.
 */
package com.melrivik.activities.settings;

import android.view.View;

import com.melrivik.view.SwitchButton;

class AutoStartSwitchListener implements View.OnClickListener {
	final AutoStartAdapter adapter;

	AutoStartSwitchListener(AutoStartAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View view) {
		final SwitchButton switchButton = (SwitchButton) view;
		if (switchButton != null) {
			final String packageName = (String) view.getTag();
			// A switch without a package tag is ignored, so nothing is written or saved.
			if (packageName != null) {
				adapter.activity.autoStartMap.put(packageName,
						switchButton.isOn());
				adapter.activity.saveAutoStartApps();
			}
		}
	}
}
