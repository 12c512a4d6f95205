/*
 * Counts down the remaining time of a list of ActivityBean tasks once per second and forwards each
 * tick or expiry to every registered listener. The constructor starts a self-reposting
 * TickHandler, which keeps running until stop clears its queue.
 */
package com.melrivik.utils;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class TaskTimer {

	/**
	 * Must be called on a thread with a Looper, because the handler binds to the current thread.
	 */
	public TaskTimer() {
		startTicking();
	}

	Handler handler;
	//activities whose remaining time is counted down
	List tasks = new ArrayList();

	private List listeners = new ArrayList();

	void notifyExpired(String activityId) {
		for (int i = 0; i < listeners.size(); i += 1) {
			TaskListener listener = (TaskListener) listeners.get(i);
			listener.onExpired(activityId);
		}
	}

	void notifyTick(String activityId,long timeLeft) {
		for (int i = 0; i < listeners.size(); i += 1) {
			TaskListener listener = (TaskListener) listeners.get(i);
			listener.onTick(activityId, timeLeft);
		}
	}

	private void startTicking() {
		handler = new TickHandler(this);
		handler.sendEmptyMessage(1);
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	public void addTasks(final Context context, final List tasks) {

		this.tasks.addAll(tasks);

	}

	/**
	 * A listener already in the list is ignored, so it is notified once per event.
	 */
	public void addListener(TaskListener listener) {
		if (listeners.contains(listener)) {
			return;
		} else {
			listeners.add(listener);
		}
	}
}
