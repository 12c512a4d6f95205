package com.melrivik.download.task;

/**
 * Delivers onSuccess with a null key on the handler thread.
 */
class FailedRunnable implements Runnable {

	final UploadTask task;

	FailedRunnable(UploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onSuccess(task.file.getAbsolutePath(),null);
	}
}
