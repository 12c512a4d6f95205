/*
 * Makes the same share call as ScreenshotShareLinkListener, with the same empty strings and
 * srcPath, except that its last flag is true.
 */
package com.melrivik.activities;

import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class ScreenshotSharePlatformListener implements View.OnClickListener {

	final ScreenshotActivity activity;

	ScreenshotSharePlatformListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		ShareHelper.shareToWeixin(activity.context, "", "", "", activity.srcPath, true, true);
	}

}
