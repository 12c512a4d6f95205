package com.melrivik.download.task;

/**
 * Delivers the finish callback with the task on the handler thread.
 */
class SucceedRunnable implements Runnable {
	final UploadTask task;

	SucceedRunnable(UploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onFinish(task.file.getAbsolutePath(), this.task);
	}
}
