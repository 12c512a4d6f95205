/*
 * Finishes cancelling a running download: when the download manager reports the task detached, it
 * deletes the partial APK, removes the manager's record for the URL, tells hub listeners the URL
 * is gone and shows a toast.
 */
package com.melrivik.adapter;

import com.melrivik.R;
import com.melrivik.api.DownloadListenerHub;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.TaskStateCallback;
import com.melrivik.utils.ToastUtils;

import java.io.File;

class CancelDownloadCallback implements TaskStateCallback {

	final CancelDownloadClickListener parent;
	private final String apkPath;
	private final String downloadUrl;

	CancelDownloadCallback(CancelDownloadClickListener parent, String apkPath, String downloadUrl) {
		super();
		this.parent = parent;
		this.apkPath = apkPath;
		this.downloadUrl = downloadUrl;
	}// end constructor

	@Override
	public void onAttached() {

	}// end onAttached

	@Override
	public void onDetached() {
		try {
			// Runs even when the context is gone; a file that does not exist only makes delete
			// return false.
			new File(apkPath).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The context is borrowed from the adapter behind the click listener; without it the
		// record removal, the hub notification and the toast are all skipped.
		if(parent.adapter.context != null){
			DownloadManager.getInstance(parent.adapter.context).deleteApkRecord(downloadUrl);
			DownloadListenerHub.getInstance().notifyError(downloadUrl);
			ToastUtils.showLongToast(
					parent.adapter.context,
					parent.adapter.context.getResources().getString(
							R.string.toast_cancel_game_download));
		}// end if
	}// end onDetached

}
