/*
 * Receives the whole changed list from ItemEventDispatcher.notifyListChanged.
 */
package com.melrivik.api;

import java.util.List;

public interface ListListener 
{
	public abstract void onListChanged(List todo);
}
