/*
 * Cleans up after a running video download is stopped from the row's cancel button: once the
 * download manager detaches the task, the partial file is deleted, the stored record is removed
 * and the user is told the download was cancelled.
 */
package com.melrivik.adapter;

import com.melrivik.R;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.TaskStateCallback;
import com.melrivik.utils.ToastUtils;

import java.io.File;

class CancelDownloadCallback2 implements TaskStateCallback {
	final MenuPlayCancelListener parent;

	private final String filePath;

	private final String url;

	CancelDownloadCallback2(MenuPlayCancelListener parent, String filePath,
			String url) {
		this.parent = parent;
		this.filePath = filePath;
		this.url = url;
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
		try {
			new File(filePath).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removing the record and showing the toast both need a context; without one, only the
		// file is deleted.
		if (parent.adapter.context != null) {
			DownloadManager.getInstance(parent.adapter.context)
					.deleteVideoRecord(url);
			ToastUtils.showLongToast(
					parent.adapter.context,
					parent.adapter.context.getResources().getString(
							R.string.toast_downlaod_video_cancel));
		}
	}
}
