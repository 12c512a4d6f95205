package com.melrivik.download.task;

/**
 * Delivers the finish callback with a null task on the handler thread.
 */
class FailedRunnable implements Runnable {

	final UploadTask task;

	FailedRunnable(UploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onFinish(task.file.getAbsolutePath(),null);
	}
}
