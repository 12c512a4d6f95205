/*
 * Progress listener that ignores every byte count it receives.
 */
package com.melrivik.download.task;

class NoopProgressListener implements ProgressListener2 {
	final UploadTask task;

	NoopProgressListener(UploadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long transferedBytes) {
	}
}
