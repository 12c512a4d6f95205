/*
 * Turns an image upload's outcome into the owning task's notifications, and resubmits a failed
 * upload while retries remain.
 */
package com.melrivik.download.task;

import android.util.Log;

class ImageTaskListener implements UploadCallback {
	final ImageResourceTask task;

	ImageTaskListener(ImageResourceTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onStart(String filePath) {

	}

	@Override
	public void onFailure(String filePath, Object tag) {
		// Once the task has been started through the control path, any result just ends it with
		// finish.
		if (task.started) {
			task.finish();
			return;
		}
		task.retryCount -= 1;
		if (task.retryCount < 0) {
			task.notifyError("网络错误");
		} else {
			Log.v("TAG1", "bitmap upload failed.retry");
			// The tag is the failed upload itself, so the same file and callback are resubmitted.
			ImageUploadTask uploader = (ImageUploadTask) tag;
			if (uploader != null)
				ThreadPool.getInstance().submit(uploader);
		}

	}

	@Override
	public void onSuccess(String filePath, String key) {
		if (task.started) {
			task.finish();
			return;
		}
		task.resId = key;
		task.notifyCompleted();
	}

	@Override
	public void onProgress(String filePath, long cur, long total, boolean done) {

	}
}
