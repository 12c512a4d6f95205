/*
 * Hooks called when a control action begins (onStart) and when it ends (onStop).
 */
package com.melrivik.download.task;

public interface ControlCallback {

	public abstract void onStart();

	public abstract void onStop();

}
