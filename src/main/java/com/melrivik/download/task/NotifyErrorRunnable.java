/*
 * Posted form of notifyError. It clears the item's cancelled flag, then passes the message to the
 * listener's onError.
 */
package com.melrivik.download.task;

class NotifyErrorRunnable implements Runnable {
	final AbstractTask task;

	private final String message;

	NotifyErrorRunnable(AbstractTask task, String message) {
		super();
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		task.item.setCancelled(false);
		task.listener.onError(message);
	}
}
