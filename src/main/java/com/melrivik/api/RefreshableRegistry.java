/*
 * Singleton, created lazily with double-checked locking, that keeps Refreshable objects without
 * duplicates and calls refresh on each of them in the order they were added.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class RefreshableRegistry 
{
	private static RefreshableRegistry instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private RefreshableRegistry()
	{
		
	}

	public static RefreshableRegistry getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new RefreshableRegistry();
				}
			}
		}
		return instance;
	}

	public void addRefreshable(Refreshable refreshable)
	{
		if (!listeners.contains(refreshable))
		{
			listeners.add(refreshable);
		}
	}

	public void refreshAll() 
	{
		// Each refresh runs in its own try/catch, so a throwing object is printed and later ones
		// still refresh.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				Refreshable listener = (Refreshable)listeners.get(i);
				listener.refresh();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void removeRefreshable(Refreshable refreshable)
	{
		listeners.remove(refreshable);
	}
}
