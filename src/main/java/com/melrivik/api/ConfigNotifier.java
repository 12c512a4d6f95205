/*
 * Singleton fan-out for configuration replies and text messages. Each registered ConfigListener
 * gets every notifyConfig bean and notifyMessage string, in the order the listeners were added.
 * The instance is created lazily under double-checked locking on a private lock.
 */
package com.melrivik.api;

import com.melrivik.bean.ReplyDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ConfigNotifier 
{
	private static ConfigNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private ConfigNotifier()
	{
		
	}

	public static ConfigNotifier getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new ConfigNotifier();
				}
			}
		}
		return instance;
	}

	public void notifyConfig(ReplyDetailBean response) 
	{
		// size() is read again on each pass, so a listener added during dispatch is also called.
		// Each call is wrapped, so one throwing listener does not stop the rest.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				ConfigListener listener = (ConfigListener)listeners.get(i);
				listener.onConfig(response);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void addListener(ConfigListener listener)
	{
		// contains uses equals, so a listener already present is not added a second time.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void notifyMessage(String message)
	{
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				ConfigListener listener = (ConfigListener)listeners.get(i);
				listener.onMessage(message);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void removeListener(ConfigListener listener)
	{
		listeners.remove(listener);
	}
}
