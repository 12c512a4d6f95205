/*
 * Confirms the current folder in the local file picker as the video save folder. It persists the
 * folder only when it exists, is writable and its path passes InputValidator.isAlphanumeric, and
 * otherwise shows a toast explaining why.
 */
package com.melrivik.activities.settings;

import android.view.View;

import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ToastUtils;

import java.io.File;

class ConfirmCreateFolderListener implements View.OnClickListener {
	final LocalFileActivity activity;

	ConfirmCreateFolderListener(LocalFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// The first entry of files is taken as the current folder. An empty or null list gives the
		// same toast as a missing folder.
		if (activity.files != null && !activity.files.isEmpty()) {
			final File f = activity.files.get(0);
			if (f.exists()) {
				if (f.canWrite()) {
					if (InputValidator.isAlphanumeric(f.getAbsolutePath())) {
						// The stored path ends in "/", for example "/sdcard/rec" is saved as
						// "/sdcard/rec/". The picker closes only after this save.
						AppPrefs.saveLocalVideo(activity.context,
								f.getAbsolutePath() + "/");
						activity.closeActivity();
					} else {
						ToastUtils.showLongToast(activity.context, "暂时只支持英文文件目录~");
					}
				} else {
					ToastUtils.showLongToast(activity.context,
							"当前目录不可写入文件,请选择其他目录~");
				}
			} else {
				ToastUtils.showLongToast(activity.context, "当前目录不存在~");
			}
		} else {
			ToastUtils.showLongToast(activity.context, "当前目录不存在~");
		}
	}
}
