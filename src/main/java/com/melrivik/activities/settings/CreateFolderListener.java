/*
 * Handles the new-folder button in the local file picker by opening the folder-name dialog, but
 * only when the current folder, the first entry of files, exists and can be written.
 */
package com.melrivik.activities.settings;

import android.view.View;

import com.melrivik.utils.ToastUtils;

import java.io.File;

class CreateFolderListener implements View.OnClickListener {
	final LocalFileActivity activity;

	CreateFolderListener(LocalFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		if (activity.files != null && !activity.files.isEmpty()) {
			final File f = activity.files.get(0);
			if (!f.exists()) {
				ToastUtils.showLongToast(activity.context, "当前目录不存在~");
			} else if (f.canWrite()) {
				activity.showPathDialog();
			} else {
				ToastUtils.showLongToast(activity.context,
						"当前目录不可创建子目录,请选择其他目录~");
			}
		} else {
			ToastUtils.showLongToast(activity.context, "当前目录不存在~");
		}
	}
}
