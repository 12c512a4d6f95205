/*
 * Posted to report an item's completion to its listener, keyed by recordId.
 */
package com.melrivik.download.task;

class ReleaseRunnable implements Runnable {
	final VideoUploader item;

	ReleaseRunnable(VideoUploader item) {
		super();
		this.item = item;
	}

	@Override
	public void run() {
		item.listener.onComplete(item.recordId);
	}
}
