/*
 * Callback that TickNotifier invokes on each notifyTick.
 */
package com.melrivik.api;

public interface TickListener 
{
	public abstract void onTick();
}
