/*
 * Callback that RefreshNotifier fires when a refresh is announced.
 */
package com.melrivik.api;

public interface RefreshListener {
	public abstract void onRefresh();
}
