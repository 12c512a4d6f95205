/*
 * Cleanup hook that ContextCleanupRegistry runs when its Context is cleaned up.
 */
package com.melrivik.api;

public interface ContextCleanable 
{
	public abstract void cleanup();
}
