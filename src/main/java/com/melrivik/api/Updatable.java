/*
 * Declares a single no-argument update method with no result.
 */
package com.melrivik.api;

public interface Updatable 
{
	public abstract void update();
}
