/*
 * Posted runnable that calls listener.onStart with the image task's file path.
 */
package com.melrivik.download.task;

class NotifyRunnable implements Runnable {
	final ImageUploadTask dispatcher;

	NotifyRunnable(ImageUploadTask task) {
		this.dispatcher = task;
	}

	@Override
	public void run() {
		dispatcher.listener.onStart(dispatcher.filePath);
	}

}
