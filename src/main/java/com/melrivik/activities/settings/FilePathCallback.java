/*
 * Opens the folder that was just created by joining its name to the picker's current path with
 * "/", so "/sdcard" and "clips" load "/sdcard/clips".
 */
package com.melrivik.activities.settings;

import com.melrivik.dialog.PathCallback;

class FilePathCallback implements PathCallback {
	final LocalFileActivity activity;

	FilePathCallback(LocalFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreated(String path) {
		// String.valueOf turns a null currentPath into the text "null".
		path = new StringBuilder(String.valueOf(activity.currentPath))
				.append("/").append(path).toString();
		activity.loadDirectory(path);
	}
}
