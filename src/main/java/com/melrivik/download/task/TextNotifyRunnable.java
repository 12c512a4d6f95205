/*
 * Passes the stored text and the image task's file path to listener.onSuccess when the handler
 * runs it.
 */
package com.melrivik.download.task;

class TextNotifyRunnable implements Runnable {
	final ImageUploadTask dispatcher;
	private final String text;

	TextNotifyRunnable(ImageUploadTask task, String text) {
		this.dispatcher = task;
		this.text = text;
	}

	@Override
	public void run() {
		dispatcher.listener.onSuccess(dispatcher.filePath, text);
	}
}
