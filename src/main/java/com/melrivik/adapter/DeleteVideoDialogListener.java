/*
 * Handles the delete-confirmation dialog for a finished video: confirming removes the file and its
 * database row by URL, and cancelling only closes the dialog.
 */
package com.melrivik.adapter;

import com.melrivik.db.DownloadDao2;
import com.melrivik.dialog.ConfirmCallback;

import java.io.File;

class DeleteVideoDialogListener implements ConfirmCallback{
	final MenuActionListener parent;

	private final String filePath;

	private final String url;

	DeleteVideoDialogListener(MenuActionListener parent, String filePath,
			String url) {
		this.parent = parent;

		this.filePath = filePath;
		this.url = url;
	}

	@Override
	public void onConfirm() {
		parent.adapter.deleteDialog.dismiss();                                      
		// The file is deleted before the row, so if that step throws, the row is kept and the
		// error is only printed.
		try {
			new File(filePath).delete();
			DownloadDao2.deleteByUrl(parent.adapter.context.getContentResolver(), url);
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public void onCancel() {
		parent.adapter.deleteDialog.dismiss();
	}

}
