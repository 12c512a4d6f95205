/*
 * Singleton that relays download errors and progress, keyed by URL, to every registered
 * DownloadListener in the order they were added. It is created lazily with double-checked locking,
 * and add skips a listener that is already present by equals.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class DownloadListenerHub {
	private static DownloadListenerHub instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private DownloadListenerHub()
	{
		
	}

	public static DownloadListenerHub getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new DownloadListenerHub();
				}
			}
		}
		return instance;
	}

	public void addListener(DownloadListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void notifyError(String url)
	{
		// Each listener call is wrapped, so an exception is printed and the remaining listeners
		// still run.
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				DownloadListener listener = (DownloadListener)listeners.get(i);
				listener.onError(url);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The progress value is passed through unchanged; this method applies no scale or range check.
	 */
	public void notifyProgress(String url,int progress)
	{
		for (int i = 0;i < listeners.size();i++)
		{
			try 
			{
				DownloadListener listener = (DownloadListener)listeners.get(i);
				listener.onProgress(url, progress);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void removeListener(DownloadListener listener)
	{
		listeners.remove(listener);
	}
}
