/*
 * Closes the screenshot screen on any click, whatever the current share mode.
 */
package com.melrivik.activities;

import android.view.View;

class ScreenshotCloseClickListener implements View.OnClickListener {

	final ScreenshotActivity activity;

	ScreenshotCloseClickListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		activity.finish();
	}
	
}
