/*
 * Receives start and stop events broadcast by StateNotifier.
 */
package com.melrivik.api;

public interface StateListener 
{
	public abstract void onStart();
	public abstract void onStop();
}
