/*
 * Handles the first menu button of a download row. A finished video is played by an external
 * viewer; if its file is gone, a dialog offers to download it again. Any unfinished task is
 * cancelled, which deletes its file and record and shows a toast. A running task is stopped first
 * and cleaned up in CancelDownloadCallback2 once the manager detaches it, while a waiting task is
 * cancelled and cleaned up at once.
 */
package com.melrivik.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrivik.R;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.ToastUtils;

import java.io.File;

class MenuPlayCancelListener implements View.OnClickListener{
	final ExpandableCursorAdapter adapter;

	private final int state;

	private final String filePath;

	private final String url;

	private final String videoName;

	private final String gameName;

	private final String imageUrl;

	private final int totalBytes;

	MenuPlayCancelListener(ExpandableCursorAdapter adapter, int state,
			String filePath, String url, String videoName, String gameName,
			String imageUrl, int totalBytes) {
		this.adapter = adapter;

		this.state = state;
		this.filePath = filePath;
		this.url = url;
		this.videoName = videoName;
		this.gameName = gameName;
		this.imageUrl = imageUrl;
		this.totalBytes = totalBytes;
	}

	public void onClick(View v) {
		if(adapter.selectedMenu != null){
			adapter.selectedUrl = "";
			adapter.selectedMenu.setVisibility(View.GONE);
			adapter.selectedMenu = null;
		}
		
		
		// 3: finished, 1: downloading, 2: waiting
		if(3 == state){
			// Any exception here, including the case where no app handles video/mp4, is reported
			// to the user with a toast.
			try {
				File file = new File(filePath);
				if(file.exists()){
					Uri uri = Uri.parse("file://" + filePath);
	    			Intent intent = new Intent(Intent.ACTION_VIEW);
	    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			intent.setDataAndType(uri, "video/mp4");
	    			adapter.context.startActivity(intent);
				}else{
					// Confirming this dialog runs RedownloadListener with this row's values.
					adapter.noticeDialog = new ConfirmDialog(adapter.context, "提示", adapter.context.getResources().getString(R.string.dialog_video_not_exist), new RedownloadListener(this, url, videoName, gameName, imageUrl, filePath, totalBytes));
					adapter.noticeDialog.show();
				}
			} catch (Exception e) {
				ToastUtils.showLongToast(adapter.context, "无法播放该视频");
			}
			
		}else if(1 == state){
			// Cleanup waits for the detach callback rather than running here.
			DownloadManager.getInstance(adapter.context).stopVideoTask(url, new CancelDownloadCallback2(this, filePath, url));
		}else if(2 == state){
			try {
				new File(filePath).delete();
			} catch (Exception e) {}
			DownloadManager.getInstance(adapter.context).cancelVideoTask(url);
			DownloadManager.getInstance(adapter.context).deleteVideoRecord(url);
			ToastUtils.showLongToast(adapter.context, adapter.context.getResources().getString(R.string.toast_downlaod_video_cancel));
		}else{
			// Remaining states, such as paused or failed, have no running task to stop, so the
			// file and record are removed directly.
			new File(filePath).delete();
			DownloadManager.getInstance(adapter.context).deleteVideoRecord(url);
			ToastUtils.showLongToast(adapter.context, adapter.context.getResources().getString(R.string.toast_downlaod_video_cancel));
		}
	}
}
