/*
 * Handles the cancel button of an in-progress row, choosing how to tear down by the download state
 * captured when the row was bound. A waiting task is cancelled and forgotten at once. A running
 * task is stopped first, and CancelDownloadCallback does its cleanup. Any other state only has its
 * file and record removed.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.api.DownloadListenerHub;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.TaskStateCallback;
import com.melrivik.utils.ToastUtils;

import java.io.File;

class CancelDownloadClickListener implements View.OnClickListener {

	final DownloadListAdapter adapter;
	private final int state;
	private final String apkPath;
	private final String downloadUrl;

	CancelDownloadClickListener(DownloadListAdapter adapter, int state,
			String apkPath, String downloadUrl) {
		super();
		this.adapter = adapter;
		this.state = state;
		this.apkPath = apkPath;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(View arg0) {
		// Closes the open row menu and clears the shared expansion state before acting, the same
		// as the start/pause button does.
		if (adapter.expandedMenu != null) {
			adapter.expandedUrl = "";
			adapter.expandedMenu.setVisibility(View.GONE);
			adapter.expandedMenu = null;
		}

		// 2: waiting, 1: downloading
		if (2 == state) {
			try {
				new File(apkPath).delete();
			} catch (Exception e) {
			}

			// Only the waiting branch calls cancelApkTask; the other non-running states below skip
			// it and only drop the record.
			DownloadManager.getInstance(adapter.context).cancelApkTask(
					downloadUrl);
			DownloadManager.getInstance(adapter.context).deleteApkRecord(
					downloadUrl);
			DownloadListenerHub.getInstance().notifyError(downloadUrl);
			ToastUtils.showLongToast(adapter.context, adapter.context
					.getResources().getString(
							R.string.toast_cancel_game_download));
		} else if (1 != state) {
			try {
				new File(apkPath).delete();
			} catch (Exception e) {
			}

			DownloadManager.getInstance(adapter.context).deleteApkRecord(
					downloadUrl);
			DownloadListenerHub.getInstance().notifyError(downloadUrl);
			ToastUtils.showLongToast(adapter.context, adapter.context
					.getResources().getString(
							R.string.toast_cancel_game_download));
		} else {
			// Cleanup is handed to the callback's onDetached instead of being done here, so the
			// file and record are removed only after the manager has detached the running task.
			TaskStateCallback callback = new CancelDownloadCallback(
					this, apkPath, downloadUrl);
			DownloadManager.getInstance(adapter.context).stopApkTask(
					downloadUrl, callback);
		}
	}

}
