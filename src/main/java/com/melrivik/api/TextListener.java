/*
 * Receives text strings as TextNotifier reports them added or removed.
 */
package com.melrivik.api;

public interface TextListener 
{
	public abstract void onTextAdded(String text);
	public abstract void onTextRemoved(String text);
}
