package com.melrivik.activities.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.melrivik.R;

/**
 * Opens the screenshot display dialog, built once on first click and reused afterwards. The pick
 * is saved under "screen_popup_method": 0 = "back" (notification), 1 = "front" (dialog).
 */
class ScreenshotModeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final SettingActivity activity;

	ScreenshotModeClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// Built lazily and cached on the activity, so the item texts are read only once.
		if (activity.screenDialog == null) {
			final String[] items = new String[] {
					activity.getString(R.string.text_choice_background_notification_display),
					activity.getString(R.string.text_choice_show_screenshot_dialog) };
			activity.screenDialog = new AlertDialog.Builder(activity)
					.setItems(items, this).create();
		}
		activity.screenDialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is the notification entry; every other index saves "front".
		if (which == 0) {
			activity.prefs.putString("screen_popup_method", "back");
			activity.screenText.setText(R.string.text_choice_background_notification_display);
		} else {
			activity.prefs.putString("screen_popup_method", "front");
			activity.screenText.setText(R.string.text_choice_show_screenshot_dialog);
		}
	}
}
