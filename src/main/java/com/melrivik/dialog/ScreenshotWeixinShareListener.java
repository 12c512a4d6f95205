/*
 * Sends the screenshot file path to ShareHelper.shareToWeixin with empty text fields; it differs
 * from the circle listener only in its last flag being false. The dialog stays open.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class ScreenshotWeixinShareListener implements View.OnClickListener {
	final ScreenshotDialog dialog;

	ScreenshotWeixinShareListener(ScreenshotDialog screenshotDialog) {
		dialog = screenshotDialog;
	}

	public void onClick(View view) {
		ShareHelper.shareToWeixin(this.dialog.context, "", "",
				"", this.dialog.imagePath, true,
				false);
	}
}
