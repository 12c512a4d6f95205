/*
 * Posted failure report for an image upload. It passes the upload itself as the tag so the
 * listener can resubmit it.
 */
package com.melrivik.download.task;

class RetryUploadRunnable implements Runnable {
	final ImageUploadTask task;

	RetryUploadRunnable(ImageUploadTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.onFailure(task.filePath, task);
	}
}
