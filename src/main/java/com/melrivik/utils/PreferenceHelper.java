/*
 * Wraps one SharedPreferences file, either the default one or a named private one, with typed
 * getters, a shared pending editor for puts, and fan-out of change events to
 * PreferenceChangeListener objects. put calls stage values on a single lazily created editor.
 * commit writes them and keeps the editor, while each commitX writes everything staged so far plus
 * its own value and then drops the editor. Change events reach listeners only between
 * registerListener and unregisterListener.
 */
package com.melrivik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private SharedPreferences				preferences = null;
	/**
	 * Created by the first put call and reset to null only by the commitX methods, so values
	 * staged by earlier puts are written along with the next commitX.
	 */
	private SharedPreferences.Editor		editor = null;
	/**
	 * Prevents registering this object with the preferences twice, or unregistering it when it was
	 * never registered.
	 */
	private boolean							registered = false;
	
	/**
	 * Raw list of PreferenceChangeListener; duplicates are allowed, so a listener added twice is
	 * called twice per change.
	 */
	private List	listeners = null;
	
	public PreferenceHelper(Context context)
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		listeners = new ArrayList();
	}
	
	public PreferenceHelper(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		
		listeners = new ArrayList();
	}
	
	public int getInt(String key, int defValue)
	{
		return preferences.getInt(key, defValue);
	}
	
	public long getLong(String key, long defValue)
	{
		return preferences.getLong(key, defValue);
	}
	
	public String getString(String key, String defValue)
	{
		return preferences.getString(key, defValue);
	}
	
	public void registerListener()
	{
		if( !registered )
		{
			preferences.registerOnSharedPreferenceChangeListener(this);
			
			registered = true;
		}
	}
	
	public void addListener(PreferenceChangeListener listener)
	{
		// Null listeners are dropped here, so the dispatch loop can call every entry without a
		// check.
		if( listener != null )
		{
			listeners.add(listener);
		}
	}
	
	public boolean contains(String key)
	{
		return preferences.contains(key);
	}
	
	public boolean getBoolean(String key, boolean defValue)
	{
		return preferences.getBoolean(key, defValue);
	}
	
	public void unregisterListener()
	{
		if( registered )
		{
			preferences.unregisterOnSharedPreferenceChangeListener(this);
			
			registered = false;
		}
		
		// Listeners are cleared along with the registration, so after a later registerListener
		// they must be added again.
		if( listeners != null )
		{
			listeners.clear();
		}
	}
	
	public void putInt(String key, int value)
	{
		if( editor == null )
		{
			editor = preferences.edit();
		}
		
		editor.putInt(key, value);
	}
	
	public void putLong(String key, long value)
	{
		if( editor == null )
		{
			editor = preferences.edit();
		}
		
		editor.putLong(key, value);
	}
	
	public void putString(String key, String value)
	{
		if( editor == null )
		{
			editor = preferences.edit();
		}
		
		editor.putString(key, value);
	}
	
	public void putBoolean(String key, boolean value)
	{
		if( editor == null )
		{
			editor = preferences.edit();
		}
		
		editor.putBoolean(key, value);
	}
	
	/**
	 * Keeps the editor, so later put calls keep adding to the same editor.
	 */
	public void commit()
	{
		if( editor != null )
		{
			editor.commit();
		}
	}
	
	public void commitInt(String key, int value)
	{
		putInt(key, value);
		// Commits everything staged on the shared editor, not just this key.
		editor.commit();
		editor = null;
	}
	
	public void commitLong(String key, long value)
	{
		putLong(key, value);
		editor.commit();
		editor = null;
	}
	
	public void commitString(String key, String value)
	{
		putString(key, value);
		editor.commit();
		editor = null;
	}
	
	public void commitBoolean(String key, boolean value)
	{
		putBoolean(key, value);
		editor.commit();
		editor = null;
	}
	
	public SharedPreferences getSharedPreferences()
	{
		return preferences;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		if( !registered || listeners == null )
		{
			return;
		}
		
		// Walks from the end, so listeners hear each change in reverse order of addition.
		for( int i = listeners.size() - 1; i >= 0; --i )
		{
			((PreferenceChangeListener) listeners.get(i)).onPreferenceChanged(sharedPreferences, key);
		}
	}
}
