/*
 * Delivers an upload task's path, start and end values and completion flag to callback.onProgress;
 * UploadTask fills them with bytes done and total size.
 */
package com.melrivik.download.task;

class ProgressRunnable2 implements Runnable {
	final UploadTask task;
	private final long startPos;
	private final long endPos;
	private final boolean complete;

	ProgressRunnable2(UploadTask task, long startPos, long endPos,
			boolean complete) {
		this.task = task;
		this.startPos = startPos;
		this.endPos = endPos;
		this.complete = complete;
	}

	@Override
	public void run() {
		task.callback.onProgress(task.file.getAbsolutePath(), startPos, endPos,
				complete);
	}

}
