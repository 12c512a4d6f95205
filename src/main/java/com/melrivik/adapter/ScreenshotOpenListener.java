/*
 * Passes a screenshot to the listener's open handler when its open action is tapped, and ignores
 * taps once the listener is cleared.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.DownloadTaskBean;

class ScreenshotOpenListener implements View.OnClickListener {

	private final DownloadTaskBean bean;
	final ScreenshotAdapter adapter;

	ScreenshotOpenListener(ScreenshotAdapter adapter, DownloadTaskBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onOpenScreenshot(bean);
	}

}
