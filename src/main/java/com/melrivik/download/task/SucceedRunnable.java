package com.melrivik.download.task;

/**
 * Delivers onFailure with the task, so it can be resubmitted, on the handler thread.
 */
class SucceedRunnable implements Runnable {
	final UploadTask task;

	SucceedRunnable(UploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onFailure(task.file.getAbsolutePath(), this.task);
	}
}
