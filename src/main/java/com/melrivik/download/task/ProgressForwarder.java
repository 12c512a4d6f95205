/*
 * Forwards each byte total from the progress stream to the image task's notifyProgress.
 */
package com.melrivik.download.task;

class ProgressForwarder implements ProgressListener2 {
	final ImageUploadTask dispatcher;

	ProgressForwarder(ImageUploadTask task) {
		this.dispatcher = task;
	}

	@Override
	public void onProgress(long transferedBytes) {
		dispatcher.notifyProgress(transferedBytes);
	}
}
