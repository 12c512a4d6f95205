/*
 * Sends the push user id to the app server through BindPushRequest. Each start builds a fresh
 * request, and the TaskHandler created here lets BindCallback schedule retries.
 */
package com.melrivik.utils.push;

import android.content.Context;

import com.melrivik.net.request.BindPushRequest;

public class UserBindTask {
	Context context;
	private String userId;
	private BindPushRequest request;
	TaskHandler handler;

	public UserBindTask(Context context, String userId) {
		this.context = context;
		this.userId = userId;
		handler = new TaskHandler(this);
	}

	public void start() {
		// A new callback wraps this task on every attempt, so a failure always schedules the retry
		// on this task's handler.
		request = new BindPushRequest(context, userId, new BindCallback(this));
		request.execute();
	}

}
