package com.melrivik.api;

/**
 * Callback for ActionNotifier start and stop events.
 */
public interface ActionListener {
	public abstract void onStart();
	public abstract void onStop();
}
