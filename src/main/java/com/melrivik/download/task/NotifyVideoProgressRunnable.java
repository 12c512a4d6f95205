/*
 * Carries one progress value fixed at posting time and hands it, with the record id, to
 * listener.onProgress.
 */
package com.melrivik.download.task;

class NotifyVideoProgressRunnable implements Runnable {
	final VideoUploader owner;
	private final long progress;

	NotifyVideoProgressRunnable(VideoUploader uploader,
			long progress) {
		this.owner = uploader;
		this.progress = progress;
	}

	public void run() {
		this.owner.listener.onProgress(this.owner.recordId, this.progress);
	}
}
