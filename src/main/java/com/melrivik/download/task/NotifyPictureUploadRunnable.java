/*
 * Handler-thread callback that passes the uploader's record id to listener.onResume.
 */
package com.melrivik.download.task;

class NotifyPictureUploadRunnable implements Runnable {
	final VideoUploader owner;

	NotifyPictureUploadRunnable(VideoUploader uploader) {
		this.owner = uploader;
	}

	public void run() {
		this.owner.listener.onResume(this.owner.recordId);
	}
}
