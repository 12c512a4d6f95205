/*
 * Turns any message posted to it into another UserBindTask.start call, ignoring the message
 * contents. It holds the task only weakly, so a pending retry is dropped once the task is gone.
 */
package com.melrivik.utils.push;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TaskHandler extends Handler {

	private WeakReference taskRef;

	@Override
	public void dispatchMessage(Message msg) {
		if (taskRef.get() != null) {
			UserBindTask task = (UserBindTask) taskRef.get();
			task.start();
		}
	}

	public TaskHandler(UserBindTask task) {
		taskRef = new WeakReference(task);
	}

}
