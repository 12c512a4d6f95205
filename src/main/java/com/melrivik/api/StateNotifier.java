/*
 * Singleton that broadcasts start and stop events to registered StateListeners in the order they
 * were added. It does not track the current state, so a stop without a prior start, or two starts
 * in a row, reach listeners as sent.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class StateNotifier 
{
	private static StateNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private StateNotifier()
	{
		
	}

	public static StateNotifier getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new StateNotifier();
				}
			}
		}
		return instance;
	}

	public void addListener(StateListener listener)
	{
		// Membership is by equals, so each listener gets one call per event.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void notifyStart()
	{
		// Each call is wrapped, so a throwing listener is printed and the others are still told.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				StateListener listener = (StateListener)listeners.get(i);
				listener.onStart();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void removeListener(StateListener listener)
	{
		listeners.remove(listener);
	}

	public void notifyStop() 
	{
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				StateListener listener = (StateListener)listeners.get(i);
				listener.onStop();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
}
