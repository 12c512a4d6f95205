/*
 * Singleton, created lazily with double-checked locking, that hands each message string to every
 * registered MessageListener in the order they were added. add skips a listener that is already
 * present.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifier {
	private static MessageNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private MessageNotifier()
	{
		
	}

	public static MessageNotifier getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new MessageNotifier();
				}
			}
		}
		return instance;
	}

	public void addListener(MessageListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void notifyMessage(String message)
	{
		// Each call is wrapped, so one exception is printed and the rest still get the message.
		// The message is passed on without any check, including null.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				MessageListener listener = (MessageListener)listeners.get(i);
				listener.onMessage(message);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void removeListener(MessageListener listener)
	{
		listeners.remove(listener);
	}
}
