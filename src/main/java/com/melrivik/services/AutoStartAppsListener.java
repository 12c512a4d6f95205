/*
 * Reloads IdentifyService's auto-start set whenever the "auto_start_apps" preference changes;
 * other keys are ignored.
 */
package com.melrivik.services;

import android.content.SharedPreferences;

import com.melrivik.utils.PreferenceChangeListener;

class AutoStartAppsListener implements PreferenceChangeListener {
	final IdentifyService service;

	AutoStartAppsListener(IdentifyService service) {
		this.service = service;
	}

	@Override
	public void onPreferenceChanged(SharedPreferences p, String key) {
		if (key.equals("auto_start_apps")) {
			service.loadAutoStartApps();
		}
	}
}
