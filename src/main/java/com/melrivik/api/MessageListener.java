/*
 * Receives message strings broadcast by MessageNotifier.
 */
package com.melrivik.api;

public interface MessageListener {
	public abstract void onMessage(String message);
}
