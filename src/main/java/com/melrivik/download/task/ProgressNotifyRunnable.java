/*
 * Passes progress and the task's file length, both narrowed to int, to listener.onProgress with
 * the last flag false.
 */
package com.melrivik.download.task;

class ProgressNotifyRunnable implements Runnable {
	final ImageUploadTask dispatcher;
	private final long value;

	ProgressNotifyRunnable(ImageUploadTask task, long value) {
		this.dispatcher = task;
		this.value = value;
	}

	@Override
	public void run() {
		dispatcher.listener.onProgress(dispatcher.filePath, (int) value,
				(int) dispatcher.fileLength, false);
	}
}
