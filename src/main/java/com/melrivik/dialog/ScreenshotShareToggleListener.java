/*
 * Reveals ScreenshotDialog's share panel and hides its share button, only while the button is
 * shown; onBackPressed reverses it.
 */
package com.melrivik.dialog;

import android.view.View;

class ScreenshotShareToggleListener implements View.OnClickListener {
	final ScreenshotDialog dialog;

	ScreenshotShareToggleListener(ScreenshotDialog screenshotDialog) {
		dialog = screenshotDialog;
	}

	public void onClick(View view) {
		if (this.dialog.shareButton.isShown()) {
			this.dialog.shareButton.setVisibility(View.INVISIBLE);
			this.dialog.shareLayout.setVisibility(View.VISIBLE);
		}
	}
}
