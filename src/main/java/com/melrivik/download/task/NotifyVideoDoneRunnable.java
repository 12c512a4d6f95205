/*
 * Posted by notifyVideoUploadDone to call listener.onPause with the record id.
 */
package com.melrivik.download.task;

class NotifyVideoDoneRunnable implements Runnable {
	final VideoUploader owner;

	NotifyVideoDoneRunnable(VideoUploader uploader) {
		this.owner = uploader;
	}

	public void run() {
		this.owner.listener.onPause(this.owner.recordId);
	}
}
