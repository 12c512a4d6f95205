/*
 * Singleton that broadcasts create, pause and destroy events to registered LifecycleListeners in
 * the order they were added. It does not record which event came last, so callers must fire events
 * in lifecycle order. A listener added later gets no replay of earlier events.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class LifecycleNotifier {
	private static LifecycleNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private LifecycleNotifier()
	{
		
	}

	public static LifecycleNotifier getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new LifecycleNotifier();
				}
			}
		}
		return instance;
	}

	public void addListener(LifecycleListener listener)
	{
		// A listener already present by equals is skipped, so each listener gets one call per
		// event.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void notifyCreate()
	{
		// Each call is wrapped, so a throwing listener is printed and the broadcast continues.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				LifecycleListener listener = (LifecycleListener)listeners.get(i);
				listener.onCreate();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void removeListener(LifecycleListener listener)
	{
		listeners.remove(listener);
	}

	public void notifyDestroy()
	{
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				LifecycleListener listener = (LifecycleListener)listeners.get(i);
				listener.onDestroy();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void notifyPause()
	{
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				LifecycleListener listener = (LifecycleListener)listeners.get(i);
				listener.onPause();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
