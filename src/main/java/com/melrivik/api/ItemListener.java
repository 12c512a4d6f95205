/*
 * Receives item keys as ItemEventDispatcher reports them added or removed.
 */
package com.melrivik.api;

public interface ItemListener 
{
	public abstract void onItemAdded(String itemKey);
	public abstract void onItemRemoved(String itemKey);
}
