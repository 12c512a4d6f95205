/*
 * Runnable posted once per written chunk to deliver the task's progress callback on the Handler's
 * thread.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.ExtraItem;

class ProgressNotifier2 implements Runnable {
	final DownloadTask task;
	private final ExtraItem extras;

	ProgressNotifier2(DownloadTask task,ExtraItem extras) {
					this.task = task;
					this.extras = extras;
				}

	@Override
	public void run() {
		task.callback.onProgress(extras);
	}
}
