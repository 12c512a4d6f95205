/*
 * Posted to hand an item's finish event and its flag to the item's listener, keyed by recordId.
 */
package com.melrivik.download.task;

class EnableRunnable implements Runnable {
	final VideoUploader item;

	private final boolean enabled;

	EnableRunnable(VideoUploader item, boolean enabled) {
		super();
		this.item = item;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		item.listener.onFinish(item.recordId, enabled);
	}
}
