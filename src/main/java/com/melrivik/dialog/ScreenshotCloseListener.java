/*
 * Dismisses ScreenshotDialog on click.
 */
package com.melrivik.dialog;

import android.view.View;

class ScreenshotCloseListener implements View.OnClickListener {
	final ScreenshotDialog dialog;

	ScreenshotCloseListener(ScreenshotDialog screenshotDialog) {
		dialog = screenshotDialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
