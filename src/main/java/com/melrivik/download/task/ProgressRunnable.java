/*
 * Carries one progress update, with values captured when posted, to the task's progress listener
 * on the Handler's thread.
 */
package com.melrivik.download.task;

class ProgressRunnable implements Runnable {
	final AbstractTask task;

	private final long cur;

	private final long total;

	private final boolean done;

	ProgressRunnable(AbstractTask task, long cur, long total, boolean done) {
		this.task = task;
		this.cur = cur;
		this.total = total;
		this.done = done;

	}

	@Override
	public void run() {
		task.progressListener.onProgress(cur, total, done);
	}
}
