/*
 * Receives the outcome of the bind request made in UserBindTask.start and stores it as the
 * session's bind-push flag. On error it also posts a delayed message to the task's TaskHandler,
 * which starts the request again.
 */
package com.melrivik.utils.push;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.SessionManager;

class BindCallback implements ApiCallback {

	final UserBindTask task;

	BindCallback(UserBindTask task) {
		this.task = task;
	}

	@Override
	public void onError(int code, String msg) {
		// retry the bind request after a delay
		task.handler.sendEmptyMessageDelayed(0, 3000);
		// The flag is cleared on every failure, so it stays false until some later attempt
		// succeeds.
		SessionManager.getInstance(task.context).setBindPush(task.context,
				false);
	}

	@Override
	public void onSuccess(Object t) {
		SessionManager.getInstance(task.context).setBindPush(task.context, true);
	}
}
