/*
 * Delayed step of finish that calls the control callback's onStop.
 */
package com.melrivik.download.task;

class ReleaseCallbackRunnable implements Runnable {
	final AbstractTask task;

	ReleaseCallbackRunnable(AbstractTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.controlCallback.onStop();
	}
}
