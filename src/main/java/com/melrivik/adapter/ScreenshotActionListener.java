/*
 * Receives open and delete requests for one screenshot.
 */
package com.melrivik.adapter;

import com.melrivik.bean.DownloadTaskBean;

public interface ScreenshotActionListener {
	void onOpenScreenshot(DownloadTaskBean item);

	void onDeleteScreenshot(DownloadTaskBean item);
}
