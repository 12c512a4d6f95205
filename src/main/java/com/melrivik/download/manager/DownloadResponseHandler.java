/*
 * Connects an AsyncHttpClient response to a FileDownloader's TaskCallback listener. Byte progress
 * becomes a whole percentage, and on success the body is first written through the downloader's
 * saveFile before the listener is notified. Each callback checks for a null listener, because
 * FileDownloader.cancel clears it.
 */
package com.melrivik.download.manager;

import java.io.File;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrivik.utils.Md5Utils;

class DownloadResponseHandler extends AsyncHttpResponseHandler {
	final FileDownloader downloader;

	DownloadResponseHandler(FileDownloader downloader) {
					this.downloader = downloader;
				}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		if (downloader.listener != null) {
			// Example: 512 of 2048 bytes gives 0.25f, times 100, cast to 25. The float multiply
			// keeps the division from truncating to 0.
			downloader.listener.onProgress((int) ((bytesWritten * 1.0f / totalSize) * 100));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bArr) {
		boolean isSaved = downloader.saveFile(bArr);
		if (isSaved) {
			if (downloader.listener != null) {
				downloader.listener.onError(Md5Utils.md5File(new File(downloader.saveDir, downloader.fileName)));
			}
		} else {
			if (downloader.listener != null) {
				downloader.listener.onDone();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bArr, Throwable error) {
		if (downloader.listener != null) {
			downloader.listener.onDone();
		}
	}
}
