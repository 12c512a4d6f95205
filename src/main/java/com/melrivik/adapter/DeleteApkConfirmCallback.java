/*
 * Acts on the delete-APK dialog. Cancel only closes it. Confirm closes it, deletes the APK file
 * and its database row, then notifies hub listeners of the URL.
 */
package com.melrivik.adapter;

import com.melrivik.api.DownloadListenerHub;
import com.melrivik.db.DownloadDao;
import com.melrivik.dialog.ConfirmCallback;

import java.io.File;

class DeleteApkConfirmCallback implements ConfirmCallback {

	final DeleteApkClickListener parent;
	private final String destinationPath;
	private final String downloadUrl;

	DeleteApkConfirmCallback(DeleteApkClickListener parent, String destinationPath, String downloadUrl) {
		super();
		this.parent = parent;
		this.destinationPath = destinationPath;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onConfirm() {
		parent.adapter.deleteDialog.dismiss();
		
		// File and row deletion share one try, so an exception from the first skips the second;
		// the hub is still notified below either way.
		try {
			new File(destinationPath).delete();
			DownloadDao.deleteByUrl(parent.adapter.context.getContentResolver(),
					downloadUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		DownloadListenerHub.getInstance().notifyError(downloadUrl);
	}

	@Override
	public void onCancel() {
		parent.adapter.deleteDialog.dismiss();
	}
	
}
