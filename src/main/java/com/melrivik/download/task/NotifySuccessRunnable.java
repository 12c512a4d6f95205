/*
 * Posted form of notifySuccess; calls the listener's onSuccess on the Handler's thread.
 */
package com.melrivik.download.task;

class NotifySuccessRunnable implements Runnable {
	final AbstractTask task;

	NotifySuccessRunnable(AbstractTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.onSuccess();
	}
}
