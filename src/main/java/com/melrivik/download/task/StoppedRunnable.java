/*
 * Posted by notifyStopped to report the stopped task through listener.onFailure.
 */
package com.melrivik.download.task;

class StoppedRunnable implements Runnable {
	final UploadTask task;

	StoppedRunnable(UploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.onFailure(task.file.getAbsolutePath());

	}

}
