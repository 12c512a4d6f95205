/*
 * Runnable posted by DownloadTask.notifyError that delivers the error callback, with its ExtraItem
 * and message, on the Handler's thread.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.ExtraItem;

class ErrorNotifier2 implements Runnable {
	final DownloadTask task;
	private final ExtraItem extras;
	private final String msg;

	ErrorNotifier2(DownloadTask task,ExtraItem extras, String msg) {
					this.task = task;
					this.extras = extras;
					this.msg = msg;
				}

	@Override
	public void run() {
		task.callback.onError(extras, msg);
	}
}
