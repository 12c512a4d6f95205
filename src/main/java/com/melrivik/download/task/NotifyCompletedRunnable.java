/*
 * Posted form of notifyCompleted; calls the listener's onCompleted on the Handler's thread.
 */
package com.melrivik.download.task;

class NotifyCompletedRunnable implements Runnable {
	final AbstractTask task;

	NotifyCompletedRunnable(AbstractTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.onCompleted();
	}
}
