/*
 * Receives a request's outcome: a parsed result, or an error code and message.
 */
package com.melrivik.net;

public interface ApiCallback {
	public abstract void onSuccess(Object result);
	public abstract void onError(int code, String msg);
}
