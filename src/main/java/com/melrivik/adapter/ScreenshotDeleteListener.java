/*
 * Asks the listener to delete a screenshot when its delete action is tapped, then closes the open
 * menu; after release it does nothing.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.DownloadTaskBean;

class ScreenshotDeleteListener implements View.OnClickListener {

	final ScreenshotAdapter adapter;
	private final DownloadTaskBean bean;

	ScreenshotDeleteListener(ScreenshotAdapter adapter, DownloadTaskBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onDeleteScreenshot(bean);
			adapter.hideMenu();
		}
	}

}
