/*
 * Singleton, created lazily with double-checked locking, that calls onTick on each registered
 * TickListener whenever notifyTick runs. It has no timer of its own, so the caller sets the tick
 * rate.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class TickNotifier 
{
	private static TickNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private TickNotifier()
	{
		
	}

	public static TickNotifier getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new TickNotifier();
				}
			}
		}
		return instance;
	}

	public void addListener(TickListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void notifyTick()
	{
		// Each call is wrapped, so one failing listener does not stop the tick reaching the rest.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				TickListener listener = (TickListener)listeners.get(i);
				listener.onTick();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void removeListener(TickListener listener)
	{
		listeners.remove(listener);
	}
}
