/*
 * Sends the screenshot file path to ShareHelper.shareToWeixin with empty text fields; it differs
 * from the friend listener only in its last flag being true. The dialog stays open.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class ScreenshotWeixinCircleShareListener implements View.OnClickListener {
	final ScreenshotDialog dialog;

	ScreenshotWeixinCircleShareListener(
			ScreenshotDialog screenshotDialog) {
		dialog = screenshotDialog;
	}

	public void onClick(View view) {
		ShareHelper.shareToWeixin(this.dialog.context, "", "",
				"", this.dialog.imagePath, true,
				true);
	}
}
