/*
 * Shares the screenshot file at imagePath through ShareHelper's QQ image entry; the dialog stays
 * open. The context is cast to Activity, so it must be one.
 */
package com.melrivik.dialog;

import android.app.Activity;
import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class ScreenshotQqShareListener implements View.OnClickListener {
	final ScreenshotDialog dialog;

	ScreenshotQqShareListener(ScreenshotDialog screenshotDialog) {
		dialog = screenshotDialog;
	}

	public void onClick(View view) {
		ShareHelper.shareImageToQq((Activity) this.dialog.context,
				this.dialog.imagePath);
	}
}
