/*
 * An object whose refresh method RefreshableRegistry.refreshAll calls.
 */
package com.melrivik.api;

public interface Refreshable 
{
	public abstract void refresh();
}
