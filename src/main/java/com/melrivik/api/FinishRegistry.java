/*
 * Singleton list of Finishable objects that finishAll closes in one sweep, newest first. The list
 * is empty after finishAll even if some finish calls threw.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class FinishRegistry 
{
	private static FinishRegistry instance = null;
	private static Object lock = new Object();
	
	private List finishables = new ArrayList();
	private FinishRegistry()
	{
		
	}

	public static FinishRegistry getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new FinishRegistry();
				}
			}
		}
		return instance;
	}
	
	public void register(Finishable finishable)
	{
		if (finishables == null)
		{
			finishables = new ArrayList();
		}
		if (!finishables.contains(finishable))
		{
			finishables.add(finishable);
		}
	}
	
	public void finishAll()
	{
		if (finishables != null)
		{
			// Walking from the end keeps remove(i) from shifting the indices still to visit. An
			// entry whose finish throws misses remove(i), but the clear below still drops it.
			for (int i = finishables.size() - 1;i >= 0;i--)
			{
				try
				{
					Finishable finishable = (Finishable)finishables.get(i);
					finishable.finish();
					finishables.remove(i);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			finishables.clear();
		}
	}
	
	public void unregister(Finishable finishable)
	{
		if (finishables != null)
		{
			finishables.remove(finishable);
		}
	}
}
