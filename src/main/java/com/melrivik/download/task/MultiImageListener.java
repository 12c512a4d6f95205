/*
 * Forwards an UploadTask's progress to the owning MultiImageTask. Failure maps to notifyError and
 * success to notifyCompleted; onStart is ignored.
 */
package com.melrivik.download.task;

class MultiImageListener implements UploadCallback {
	final MultiImageTask task;

	MultiImageListener(MultiImageTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onStart(String filePath) {

	}

	@Override
	public void onProgress(String filePath, long cur, long total,
			boolean finish) {
		task.notifyProgress(cur, total, finish);
	}

	@Override
	public void onFailure(String filePath, Object tag) {
		task.notifyError("网络错误");
	}

	@Override
	public void onSuccess(String filePath, String key) {
		task.notifyCompleted();
	}
}
