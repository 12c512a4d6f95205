/*
 * Runnable that a DownloadTask posts to its Handler so that the completion callback, with the
 * task's ExtraItem, runs on that Handler's thread.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.ExtraItem;

class CompleteNotifier implements Runnable {
	final DownloadTask task;
	private final ExtraItem extras;

	CompleteNotifier(DownloadTask task,ExtraItem extras) {
					this.task = task;
					this.extras = extras;
				}

	@Override
	public void run() {
		task.callback.onComplete(extras);
	}
}
