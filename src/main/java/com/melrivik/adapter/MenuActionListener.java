/*
 * Handles the second menu button of a download row, acting on the state captured when the row was
 * bound. A finished video gets a delete confirmation, a paused or failed one is restarted, and a
 * running one is stopped. Any other state, including waiting, falls through with no action.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.dialog.DeleteFileDialog;
import com.melrivik.download.manager.DownloadManager;

class MenuActionListener implements View.OnClickListener{
	final ExpandableCursorAdapter adapter;

	private final int state;

	private final String videoName;

	private final String gameName;

	private final String url;

	private final String imageUrl;

	private final String filePath;

	private final int totalBytes;

	MenuActionListener(ExpandableCursorAdapter adapter, int state,
			String videoName, String gameName, String url, String imageUrl,
			String filePath, int totalBytes) {
		this.adapter = adapter;

		this.state = state;
		this.videoName = videoName;
		this.gameName = gameName;
		this.url = url;
		this.imageUrl = imageUrl;
		this.filePath = filePath;
		this.totalBytes = totalBytes;
	}

	public void onClick(View v) {
		// Closes the open menu before acting, so the selection does not outlive the click.
		if(adapter.selectedMenu != null){
			adapter.selectedUrl = "";
			adapter.selectedMenu.setVisibility(View.GONE);
			adapter.selectedMenu = null;
		}
		
		
		// 3: finished, 4: paused, 5: network error, 6: out of memory, 1: downloading
		if(3 == state){
			// The dialog is stored on the adapter so that DeleteVideoDialogListener can dismiss it
			// on either button.
			adapter.deleteDialog = new DeleteFileDialog(adapter.context, adapter.context.getString(R.string.text_delete_video_notice), new DeleteVideoDialogListener(this, filePath, url));
			adapter.deleteDialog.show();
		}else if(4 == state || 5 == state || 6 == state){
			adapter.startDownload(videoName, gameName, url, imageUrl, filePath, totalBytes);
		}else if(1 == state){
			DownloadManager.getInstance(adapter.context).stopVideoTask(url, new EmptyDownloadCallback(this));
		}
	}
}
