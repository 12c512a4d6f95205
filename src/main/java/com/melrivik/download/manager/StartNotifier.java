/*
 * Runnable posted when a transfer's stream opens, delivering onStart on the Handler's thread.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.ExtraItem;

class StartNotifier implements Runnable {
	final DownloadTask task;
	private final ExtraItem extras;

	StartNotifier(DownloadTask task,ExtraItem extras) {
					this.task = task;
					this.extras = extras;
				}

	@Override
	public void run() {
		task.callback.onStart(extras);
	}
}
