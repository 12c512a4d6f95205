/*
 * Confirm action of the missing-file dialog: it drops the old download record, starts the download
 * again with the same details, then dismisses the dialog held on the adapter.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.download.manager.DownloadManager;

class MissingFileDialogListener implements View.OnClickListener {

	final DownloadStateClickListener parent;
	private final String downloadUrl;
	private final String packageName;
	private final String apkName;
	private final String iconUrl;
	private final int totalBytes;

	MissingFileDialogListener(DownloadStateClickListener parent,
			String downloadUrl, String packageName, String apkName,
			String iconUrl, int totalBytes) {
		super();
		this.parent = parent;
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.apkName = apkName;
		this.iconUrl = iconUrl;
		this.totalBytes = totalBytes;
	}

	@Override
	public void onClick(View arg0) {
		// The old record is removed first, so the new task is added for a URL that has no existing
		// record.
		DownloadManager.getInstance(parent.adapter.context).deleteApkRecord(
				downloadUrl);
		parent.adapter.startDownload(packageName, apkName, downloadUrl, iconUrl, totalBytes);
		
		parent.adapter.actionDialog.dismiss();
	}

}
