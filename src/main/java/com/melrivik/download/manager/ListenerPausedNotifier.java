/*
 * Runnable for a paused DownloadTask that has a listener. It detaches the listener first, then
 * reports the pause to the callback when one exists.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.ExtraItem;

class ListenerPausedNotifier implements Runnable {
	final DownloadTask task;
	private final ExtraItem extras;

	ListenerPausedNotifier(DownloadTask task,ExtraItem extras) {
					this.task = task;
					this.extras = extras;
				}

	@Override
	public void run() {
		task.listener.onDetached();
		if(task.callback != null) {
			task.callback.onPaused(extras);
		}
	}
}
