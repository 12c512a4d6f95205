/*
 * Runnable posted when a DownloadTask without a listener pauses; it delivers onPaused on the
 * Handler's thread.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.ExtraItem;

class PausedNotifier implements Runnable {
	final DownloadTask task;
	private final ExtraItem extras;

	PausedNotifier(DownloadTask task,ExtraItem extras) {
					this.task = task;
					this.extras = extras;
				}

	@Override
	public void run() {
		task.callback.onPaused(extras);
	}
}
