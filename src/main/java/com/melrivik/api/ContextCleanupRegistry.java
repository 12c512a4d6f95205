/*
 * Maps each Android Context to the ContextCleanable objects registered for it and runs them once
 * when that Context is cleaned up. registerCleanable builds the list for each context.
 * cleanupContext drains that list and drops the map entry, so a later registration for the same
 * context starts a fresh list.
 */
package com.melrivik.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContextCleanupRegistry {

	private static ContextCleanupRegistry instance = null;
	private static Object lock = new Object();

	private HashMap contextToCleanables = new HashMap();
	private ContextCleanupRegistry()
	{
		
	}

	public static ContextCleanupRegistry getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new ContextCleanupRegistry();
				}
			}
		}
		return instance;
	}

	public void cleanupContext(Context context)
	{
		List todo = (List)contextToCleanables.get(context);
		if (todo != null)
		{
			// Runs in reverse order, newest registration first. A cleanable that throws is
			// printed, and the earlier ones still run.
			for (int i = todo.size() - 1;i >= 0;i--)
			{
				try 
				{
					ContextCleanable cleanable = (ContextCleanable)todo.get(i);
					cleanable.cleanup();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			todo.clear();
		}
		// The entry is removed even when no list existed, so cleaning an unknown context does
		// nothing.
		contextToCleanables.remove(context);
	}

	public void registerCleanable(Context context,ContextCleanable cleanable)
	{
		// The list is created on first use. The contains check keeps a cleanable from running
		// twice.
		List todo = (List)contextToCleanables.get(context);
		if (todo == null)
		{
			todo = new ArrayList();
			contextToCleanables.put(context,todo);
		}
		if (!todo.contains(cleanable))
		{
			todo.add(cleanable);
		}
	}
}
