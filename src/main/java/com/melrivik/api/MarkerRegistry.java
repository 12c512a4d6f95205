/*
 * Singleton holding a list of Marker objects without duplicates. It only adds and removes them and
 * sends no callbacks, since Marker declares no methods.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class MarkerRegistry {
	private static MarkerRegistry instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	private MarkerRegistry()
	{
		
	}

	public static MarkerRegistry getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new MarkerRegistry();
				}
			}
		}
		return instance;
	}

	public void addMarker(Marker marker)
	{
		// Membership is by equals, so an equal marker already present is not added again.
		if (!listeners.contains(marker))
		{
			listeners.add(marker);
		}
	}

	public void removeMarker(Marker marker)
	{
		listeners.remove(marker);
	}
}
