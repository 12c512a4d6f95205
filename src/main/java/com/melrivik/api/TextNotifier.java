/*
 * Singleton that tells every registered TextListener when a text string is added or removed, in
 * the order the listeners were added. It keeps no record of the strings themselves, so removals
 * are not checked against earlier additions.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class TextNotifier {
	private static TextNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private TextNotifier()
	{
		
	}

	public static TextNotifier getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new TextNotifier();
				}
			}
		}
		return instance;
	}

	public void addListener(TextListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void notifyAdded(String text)
	{
		// size() is read again on each pass, and a listener that throws is printed and skipped.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				TextListener listener = (TextListener)listeners.get(i);
				listener.onTextAdded(text);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void removeListener(TextListener listener)
	{
		listeners.remove(listener);
	}

	public void notifyRemoved(String text)
	{
		// Same iteration and per-listener catch as notifyAdded.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				TextListener listener = (TextListener)listeners.get(i);
				listener.onTextRemoved(text);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
