/*
 * Handles the start/pause button of an in-progress row using the state captured at bind time.
 * Paused, network-error and out-of-storage downloads are restarted through the adapter. A running
 * one is stopped with a no-op callback. Other states, such as waiting, do nothing.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.TaskStateCallback;

class DownloadActionClickListener implements View.OnClickListener {

	final DownloadListAdapter adapter;
	private final int state;
	private final String packageName;
	private final String apkName;
	private final String downloadUrl;
	private final String iconUrl;
	private final int totalBytes;

	DownloadActionClickListener(DownloadListAdapter adapter, int state,
			String packageName, String apkName, String downloadUrl,
			String iconUrl, int totalBytes) {
		super();
		this.adapter = adapter;
		this.state = state;
		this.packageName = packageName;
		this.apkName = apkName;
		this.downloadUrl = downloadUrl;
		this.iconUrl = iconUrl;
		this.totalBytes = totalBytes;
	}

	@Override
	public void onClick(View arg0) {
		// Closes the expanded menu first, the same as the cancel button does.
		if (adapter.expandedMenu != null) {
			adapter.expandedUrl = "";
			adapter.expandedMenu.setVisibility(View.GONE);
			adapter.expandedMenu = null;
		}

		// 4: paused, 5: network error, 6: out of storage, 1: downloading
		if (4 == state
				|| 5 == state
				|| 6 == state) {
			// Restarting goes through addApkTask with the same URL and a save path rebuilt from
			// the package name.
			adapter.startDownload(packageName, apkName, downloadUrl, iconUrl, totalBytes);
		} else if (1 == state) {
			TaskStateCallback callback = new DownloadActionCallback(this);
			DownloadManager.getInstance(adapter.context).stopApkTask(downloadUrl, callback);
		}// end if-else
	}// end onClick
	
}
