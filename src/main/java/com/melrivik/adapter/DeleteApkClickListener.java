/*
 * Shows a confirmation dialog before deleting a finished download's APK; DeleteApkConfirmCallback
 * does the actual delete.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.dialog.DeleteFileDialog;

class DeleteApkClickListener implements View.OnClickListener {

	final DownloadListAdapter adapter;
	private final int state;
	private final String destinationPath;
	private final String downloadUrl;

	DeleteApkClickListener(DownloadListAdapter adapter, int state,
			String destinationPath, String downloadUrl) {
		super();
		this.adapter = adapter;
		this.state = state;
		this.destinationPath = destinationPath;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(View arg0) {
		// 3: download finished
		if (3 == state) {
			// Only finished rows react. The dialog is kept on the adapter so the confirm callback
			// can dismiss the same instance.
			adapter.deleteDialog = new DeleteFileDialog(
					adapter.context,
					adapter.context.getString(R.string.text_delete_apk_notice),
					new DeleteApkConfirmCallback(this, destinationPath,
							downloadUrl));
			adapter.deleteDialog.show();
		}
	}
}
