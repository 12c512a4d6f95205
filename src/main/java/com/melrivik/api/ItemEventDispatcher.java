/*
 * Singleton with two separate listener lists. ItemListeners receive add and remove events for
 * single items by key, and ListListeners receive a whole changed list. Each list is filled without
 * duplicates by its own add method and served only by its own notify methods. An object that
 * implements both interfaces must be added to each list to get both kinds of event.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class ItemEventDispatcher {

	private static ItemEventDispatcher instance = null;
	private static Object lock = new Object();

	private List itemListeners = new ArrayList();
	private List listListeners = new ArrayList();

	private ItemEventDispatcher()
	{
		
	}

	public static ItemEventDispatcher getInstance()
	{
		if (instance == null)
		{
			synchronized (lock) 
			{
				if (instance == null)
				{
					instance = new ItemEventDispatcher();
				}
			}
		}
		return instance;
	}
	
	public void addItemListener(ItemListener listener)
	{
		// The unbraced if guards only the add, and membership is decided by equals.
		if (!itemListeners.contains(listener))
		itemListeners.add(listener);
	}
	
	public void addListListener(ListListener listener)
	{
		if (!listListeners.contains(listener))
		listListeners.add(listener);
	}
	
	public void notifyItemAdded(String itemKey)
	{
		// Listeners run in the order they were added. One that throws is printed, and the loop
		// continues.
		for (int i = 0;i < itemListeners.size();i++)
		{
			try 
			{
				ItemListener listener = (ItemListener)itemListeners.get(i);
				listener.onItemAdded(itemKey);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The same List object goes to every listener, so a change one listener makes to it is seen by
	 * the listeners after it.
	 */
	public void notifyListChanged(List todo)
	{
		for (int i = 0;i < listListeners.size();i++)
		{
			try 
			{
				ListListener listener = (ListListener)listListeners.get(i);
				listener.onListChanged(todo);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void removeItemListener(ItemListener listener)
	{
		itemListeners.remove(listener);
	}
	
	public void removeListListener(ListListener listener)
	{
		listListeners.remove(listener);
	}

	/**
	 * Mirrors notifyItemAdded: the same listeners in the same order, with the same per-call catch.
	 */
	public void notifyItemRemoved(String itemKey)
	{
		for (int i = 0;i < itemListeners.size();i++)
		{
			try 
			{
				ItemListener listener = (ItemListener)itemListeners.get(i);
				listener.onItemRemoved(itemKey);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
