/*
 * Shares the screenshot at srcPath through ShareHelper. It passes empty title, text and link
 * strings and the flags true, false.
 */
package com.melrivik.activities;

import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class ScreenshotShareLinkListener implements View.OnClickListener {

	final ScreenshotActivity activity;

	ScreenshotShareLinkListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		ShareHelper.shareToWeixin(activity.context, "", "", "", activity.srcPath, true, false);
	}

}
