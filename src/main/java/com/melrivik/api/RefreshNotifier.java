/*
 * Singleton, created lazily with double-checked locking, that announces a refresh to every
 * registered RefreshListener in the order they were added. add skips a listener that is already
 * present.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class RefreshNotifier {

	private static RefreshNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private RefreshNotifier()
	{
		
	}

	public static RefreshNotifier getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new RefreshNotifier();
				}
			}
		}
		return instance;
	}

	public void addListener(RefreshListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void notifyRefresh()
	{
		// Each listener is called in its own try/catch, so one failure does not stop the others.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				RefreshListener listener = (RefreshListener)listeners.get(i);
				listener.onRefresh();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void removeListener(RefreshListener listener)
	{
		listeners.remove(listener);
	}
}
