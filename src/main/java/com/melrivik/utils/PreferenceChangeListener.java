/*
 * Callback for a key change, which PreferenceHelper forwards to each added listener.
 */
package com.melrivik.utils;

import android.content.SharedPreferences;

public interface PreferenceChangeListener
{
	public abstract void onPreferenceChanged(SharedPreferences sharedPreferences, String key);
}
