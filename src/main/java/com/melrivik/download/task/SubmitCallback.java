/*
 * Maps the submit request's outcome to notifyCompleted or notifyError. If the task was started
 * through the control path, it only finishes the task.
 */
package com.melrivik.download.task;

import com.melrivik.net.ApiCallback;

class SubmitCallback implements ApiCallback {
	final SubmitTask task;

	SubmitCallback(SubmitTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onError(int code, String message) {
		if (task.started) {
			task.finish();
			return;
		}
		task.notifyError("数据错误");
	}

	@Override
	public void onSuccess(Object result) {
		if (task.started) {
			task.finish();
			return;
		}
		task.notifyCompleted();
	}
}
