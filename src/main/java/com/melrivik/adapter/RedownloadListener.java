/*
 * Runs when the user confirms downloading a finished video whose file is missing: it closes the
 * notice dialog, removes the stored record for the URL and queues a new task with the row's saved
 * values.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.download.manager.DownloadManager;

class RedownloadListener implements View.OnClickListener{
	final MenuPlayCancelListener parent;

	private final String url;

	private final String videoName;

	private final String gameName;

	private final String imageUrl;

	private final String filePath;

	private final int totalBytes;

	RedownloadListener(MenuPlayCancelListener parent, String url,
			String videoName, String gameName, String imageUrl,
			String filePath, int totalBytes) {
		this.parent = parent;

		this.url = url;
		this.videoName = videoName;
		this.gameName = gameName;
		this.imageUrl = imageUrl;
		this.filePath = filePath;
		this.totalBytes = totalBytes;
	}

	public void onClick(View v) {
		parent.adapter.noticeDialog.dismiss();
		// The old record is removed before the new task is added for the same URL.
		DownloadManager.getInstance(parent.adapter.context).deleteVideoRecord(url);
		parent.adapter.startDownload(videoName, gameName, url, imageUrl, filePath, totalBytes);
	}

}
