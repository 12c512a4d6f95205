/*
 * Posted from notifyVideoUploadStart; hands the uploader's record id to listener.onError.
 */
package com.melrivik.download.task;

class NotifyUploadStartRunnable implements Runnable {
	final VideoUploader owner;

	NotifyUploadStartRunnable(VideoUploader uploader) {
		this.owner = uploader;
	}

	public void run() {
		this.owner.listener.onError(this.owner.recordId);
	}
}
