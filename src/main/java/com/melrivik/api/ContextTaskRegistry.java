/*
 * Two-way index between Android Contexts and string keys. It lets cached bitmaps for a key be
 * recycled once no Context uses that key. registerKey records a pairing in both maps.
 * unregisterKey and unregisterContext remove it, and whenever a key's context list becomes empty
 * they call ImageUtils.recycleCachedBitmaps for that key and drop its entry. The three mutating
 * methods are synchronized on the instance, so both maps change together.
 */
package com.melrivik.api;

import android.content.Context;
import android.text.TextUtils;

import com.melrivik.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContextTaskRegistry 
{
	private static ContextTaskRegistry instance = null;
	private static Object lock = new Object();
	/**
	 * Context to the List of keys it registered, with no duplicates.
	 */
	private HashMap contextToKeys = new HashMap();
	/**
	 * Key to the List of Contexts holding it. An entry is removed as soon as its list becomes
	 * empty.
	 */
	private HashMap keyToContexts = new HashMap();

	private ContextTaskRegistry()
	{
		
	}

	public static ContextTaskRegistry getInstance()
	{
		if (instance == null)
		{
			synchronized (lock) 
			{
				if (instance == null)
				{
					instance = new ContextTaskRegistry();
				}
			}
		}
		return instance;
	}

	public synchronized void unregisterContext(Context context)
	{
		List keys = (List)contextToKeys.get(context);
		if (keys != null)
		{
			// Example: context A holds keys k1 and k2, and context B holds k2. Unregistering A
			// recycles k1, whose list is now empty, but keeps k2 because B still holds it.
			int size = keys.size();
			for (int i = 0;i < size;i++)
			{
				String key = (String)keys.get(i);
				List contexts = (List)keyToContexts.get(key);
				if (contexts != null)
				{
					contexts.remove(context);
					if (contexts.isEmpty())
					{
						ImageUtils.recycleCachedBitmaps(key);
						keyToContexts.remove(key);
					}
				}
			}
			keys.clear();
		}
		this.contextToKeys.remove(context);
	}
	
	public synchronized void registerKey(Context context,String key)
	{
		// TextUtils.isEmpty is true for null or "", so such keys create no map entries.
		if (!TextUtils.isEmpty(key))
		{
			List keys = (List)contextToKeys.get(context);
			if (keys == null)
			{
				keys = new ArrayList();
				contextToKeys.put(context,keys);
			}
			// Both contains checks keep the lists free of duplicates, so one unregisterKey undoes
			// any number of repeated registrations.
			if (!keys.contains(key))
				keys.add(key);
			List contexts = (List)keyToContexts.get(key);
			if (contexts == null)
			{
				contexts = new ArrayList();
				keyToContexts.put(key,contexts);
			}
			if (!contexts.contains(context))
				contexts.add(context);
		}
	}

	/**
	 * Undoes a single pairing. The key's bitmaps are recycled only when no context still holds it.
	 * A key or context that is not registered is left as it is.
	 */
	public synchronized void unregisterKey(Context context,String key)
	{
		List contexts = (List)keyToContexts.get(key);
		if (contexts != null && contexts.contains(context))
		{
			contexts.remove(context);
			if (contexts.isEmpty())
			{
				ImageUtils.recycleCachedBitmaps(key);
				keyToContexts.remove(key);
			}
		}
		List keys = (List)contextToKeys.get(context);
		if (keys != null && keys.contains(key))
		{
			keys.remove(key);
			if (keys.isEmpty())
			{
				contextToKeys.remove(context);
			}
		}
	}
}
