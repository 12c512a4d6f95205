/*
 * Callback pair that ActionNotifier calls when an action starts and when it finishes.
 */
package com.melrivik.api;

public interface ActionListener {
	public abstract void onActionStarted();
	public abstract void onActionFinished();
}
