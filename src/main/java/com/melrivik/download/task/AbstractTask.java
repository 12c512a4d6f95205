/*
 * Base for the steps of an upload, each owned by a VideoUploader item. It holds a TaskListener, an
 * optional ProgressListener and an optional Handler. Every notification either goes straight to
 * the listener or, when a Handler is given, is posted as one of the small Runnable classes so the
 * callback runs on that Handler's thread. Subclasses begin their work in their own start or launch
 * method and report through notifySuccess, notifyCompleted, notifyError and notifyProgress.
 * start(callback, cancel) marks the task started; after that, subclass callbacks call finish,
 * which reports onFinished with the cancel flag and then signals the control callback.
 */
package com.melrivik.download.task;

import android.content.Context;
import android.os.Handler;

public abstract class AbstractTask {
	protected Context context;
	protected Handler handler;
	protected TaskListener listener;
	protected ProgressListener progressListener;
	protected String key;
	protected ControlCallback controlCallback;
	/**
	 * Set only by start(callback, cancel). Subclass callbacks check it to choose between reporting
	 * a result and calling finish.
	 */
	protected boolean started;
	protected boolean cancelled;
	protected VideoUploader item;

	public AbstractTask(VideoUploader item, Context context, Handler handler,
			String key, TaskListener listener) {
		this.item = item; 
		this.context = context;
		this.handler = handler;
		this.key = key;
		this.listener = listener;
		this.started = false;
	}

	public AbstractTask(VideoUploader item, Context context, Handler handler,
			String key, TaskListener listener,
			ProgressListener progressListener) {
		this.item = item;
		this.context = context;
		this.handler = handler;
		this.key = key;
		this.listener = listener;
		this.progressListener = progressListener;
		this.started = false;
	}

	/**
	 * Progress is dropped silently when no progress listener was given.
	 */
	protected void notifyProgress(long cur, long total, boolean done) {
		if (progressListener != null) {
			if (handler != null) {
				handler.post(new ProgressRunnable(this, cur, total, done));
			} else {
				progressListener.onProgress(cur, total, done);
			}
		}
	}

	public void start(ControlCallback callback, boolean cancel) {
		this.controlCallback = callback;
		if (controlCallback != null)
			controlCallback.onStart();
		started = true;
		cancelled = cancel;

	}

	/**
	 * On the direct path the item's cancelled flag is cleared before onError runs;
	 * NotifyErrorRunnable does the same on the Handler path.
	 */
	protected void notifyError(String message) {
		if (listener != null) {
			if (handler != null) {
				handler.post(new NotifyErrorRunnable(this, message));
			} else {
				item.setCancelled(false);
				listener.onError(message);
			}
		}
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	protected void notifySuccess() {
		if (listener != null) {
			if (handler != null) {
				handler.post(new NotifySuccessRunnable(this));
			} else {
				listener.onSuccess();
			}
		}
	}

	protected void notifyCompleted() {
		if (listener != null) {
			if (handler != null) {
				handler.post(new NotifyCompletedRunnable(this));
			} else {
				listener.onCompleted();
			}
		}
	}

	/**
	 * With a Handler, onStop reaches the control callback 500 ms after the finished event is
	 * posted, so listeners see onFinished first. Without a Handler both run at once, in the same
	 * order.
	 */
	protected void finish() {
		item.setCancelled(false);
		if (listener != null) {
			if (handler != null) {
				handler.post(new NotifyFinishedRunnable(this));
			} else {
				listener.onFinished(cancelled);
			}
		}
		if (controlCallback != null) {
			if (handler != null) {
				handler.postDelayed(new ReleaseCallbackRunnable(this), 500);
			} else {
				controlCallback.onStop();
			}
		}
	}
}
