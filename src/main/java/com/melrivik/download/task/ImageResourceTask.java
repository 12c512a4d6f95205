/*
 * Uploads one image file. start reports onSuccess at once, then submits an ImageUploadTask to the
 * shared pool; its results come back through ImageTaskListener.
 */
package com.melrivik.download.task;

import android.content.Context;
import android.os.Handler;

public class ImageResourceTask extends AbstractTask {

	private String filePath;
	/**
	 * Holds the server's res_id after a successful upload; null until then.
	 */
	String resId;
	private UploadCallback callback = new ImageTaskListener(this);
	/**
	 * Remaining retries. An error is reported only when this drops below zero, so three
	 * resubmissions follow the first failed attempt.
	 */
	int retryCount = 3;

	public ImageResourceTask(VideoUploader item, Context context,
			Handler handler, String key, String path, TaskListener listener) {
		super(item, context, handler, key, listener);
		this.filePath = path;

	}

	public void start() {
		notifySuccess();
		ImageUploadTask uploader = new ImageUploadTask(context, handler,
				filePath, callback);
		ThreadPool.getInstance().submit(uploader);
	}

	public String getResId() {
		return resId;
	}
}
