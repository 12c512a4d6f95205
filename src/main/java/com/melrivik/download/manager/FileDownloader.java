/*
 * Downloads a single file into memory through AsyncHttpClient and saves it to saveDir/fileName.
 * download checks connectivity and shows a toast when offline. Otherwise it hands the request a
 * DownloadResponseHandler, which reads this object's package-private listener, saveDir and
 * fileName fields.
 */
package com.melrivik.download.manager;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.melrivik.R;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.FileUtils;
import com.melrivik.utils.ToastUtils;

public class FileDownloader {
	private Context context;

	private AsyncHttpClient httpClient = new AsyncHttpClient();

	String saveDir, fileName;
	TaskCallback listener;

	public FileDownloader(Context context, String saveDir, String fileName, TaskCallback listener) {
		this.listener = listener;
		this.context = context;
		this.saveDir = saveDir;
		this.fileName = fileName;
	}

	/**
	 * 保存文件
	 */
	boolean saveFile(byte[] bArr) {
		// True whenever FileUtils returns a non-null result.
		return FileUtils.saveBytesToFile(context, bArr, saveDir, fileName) != null ? true : false;
	}

	public void cancel() {
		if (httpClient != null) {
			// Cancels requests tied to this context. Clearing listener makes any later handler
			// callback skip its notification.
			httpClient.cancelRequests(context, true);
			listener = null;
		}
	}

	public void download(String url) {

		if (AppUtils.isNetworkConnected(context)) {
			httpClient.get(context, url, new DownloadResponseHandler(this));
		} else {
			ToastUtils.showToast(context, context.getString(R.string.load_fail_network_1));
		}
	}
}
