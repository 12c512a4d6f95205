/*
 * Callback for an operation that yields either a result string or an error string.
 */
package com.melrivik.download.task;

public interface StringCallback {

	public abstract void onSuccess(String data);

	public abstract void onFailure(String error);
}
