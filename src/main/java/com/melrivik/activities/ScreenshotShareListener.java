/*
 * Shares the screenshot file at srcPath as an image through ShareHelper, passing the activity
 * itself as context.
 */
package com.melrivik.activities;

import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class ScreenshotShareListener implements View.OnClickListener {

	final ScreenshotActivity activity;

	ScreenshotShareListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		ShareHelper.shareImageToQq(activity, activity.srcPath);
	}

}
