/*
 * Shows the hardware-acceleration dialog from the settings screen and builds it only on the first
 * click.
 */
package com.melrivik.activities.settings;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppUtils;

class HardwareAccelerationListener implements View.OnClickListener {
	final SettingActivity activity;

	HardwareAccelerationListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// The dialog is cached on the activity. Its item list, and so the item count passed to the
		// dialog listener, is fixed when it is first built.
		if (activity.levelDialog == null) {
			int id;
			// A non-empty ROM tag selects the alternate item array. That array's length decides
			// the index mapping in HardwareAccelerationDialogListener.
			if (!TextUtils.isEmpty(AppUtils.getRomTag(activity.context))) {
				id = R.array.hardware_acceleration_2;
			} else {
				id = R.array.hardware_acceleration;
			}
			final String[] items = activity.getResources().getStringArray(id);
			final int size = items.length;
			activity.levelDialog = new AlertDialog.Builder(activity)
					.setItems(
							items,
							new HardwareAccelerationDialogListener(this, size))
					.create();
		}
		activity.levelDialog.show();
	}
}
