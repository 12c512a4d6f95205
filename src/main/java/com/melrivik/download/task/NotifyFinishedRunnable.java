/*
 * Posted form of the finished event. It reads the task's cancelled flag when it runs, not when it
 * is posted.
 */
package com.melrivik.download.task;

class NotifyFinishedRunnable implements Runnable {
	final AbstractTask task;

	NotifyFinishedRunnable(AbstractTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.onFinished(task.cancelled);
	}
}
