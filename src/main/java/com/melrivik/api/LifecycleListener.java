/*
 * Receives create, pause and destroy events broadcast by LifecycleNotifier.
 */
package com.melrivik.api;

public interface LifecycleListener 
{
	public abstract void onCreate();
	public abstract void onPause();
	public abstract void onDestroy();
}
