/*
 * Stage events of an AbstractTask: each subclass reports onSuccess when it begins, then
 * onCompleted or onError, and onFinished after a control stop.
 */
package com.melrivik.download.task;

public interface TaskListener {

	public abstract void onSuccess();

	public abstract void onError(String message);

	public abstract void onFinished(boolean abort);

	public abstract void onCompleted();
}
