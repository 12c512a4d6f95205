/*
 * Switches the screenshot screen into share mode. It hides the share button, shows the share
 * layout and sets shareMode to 1.
 */
package com.melrivik.activities;

import android.view.View;

class ScreenshotToggleListener implements View.OnClickListener {

	final ScreenshotActivity activity;

	ScreenshotToggleListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		// isShown also requires every ancestor to be visible. Once the button is hidden, later
		// clicks do nothing.
		if (activity.shareButton.isShown()) {
			activity.shareButton.setVisibility(View.INVISIBLE);
			activity.shareLayout.setVisibility(View.VISIBLE);
			activity.shareMode = 1;
		}
	}

}
