/*
 * Singleton, created lazily with double-checked locking, that passes an updated ChatMessage to
 * each ItemUpdateListener in its list.
 */
package com.melrivik.api;

import com.melrivik.bean.content.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ItemUpdateNotifier 
{
	private static ItemUpdateNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private ItemUpdateNotifier()
	{
		
	}

	public static ItemUpdateNotifier getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new ItemUpdateNotifier();
				}
			}
		}
		return instance;
	}

	public void notifyUpdate(ChatMessage messageItem)
	{
		// size() is read again on each pass. A listener that throws is printed, and the loop goes
		// on.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				ItemUpdateListener listener = (ItemUpdateListener)listeners.get(i);
				listener.onUpdate(messageItem);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
