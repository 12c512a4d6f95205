package com.melrivik.activities.settings;

import com.melrivik.utils.apps.AppInfo;
import com.melrivik.view.StringCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the apps loaded by ContactIndexer; a letter touched on the side bar jumps to its first
 * app.
 */
class AutoStartListTask implements Runnable, StringCallback {
	final AutoStartActivity activity;
	private final List<AppInfo> apps;
	private final HashMap<String, Integer> appMap;

	AutoStartListTask(AutoStartActivity activity, List<AppInfo> apps, HashMap<String, Integer> appMap) {
		this.activity = activity;
		this.apps = apps;
		this.appMap = appMap;
	}

	@Override
	public void run() {
		// Runs on the main thread; appends to the activity's list rather than replacing it.
		activity.apps.addAll(apps);
		activity.appMap = appMap;
		activity.adapter = new AutoStartAdapter(activity);
		activity.appList.setAdapter(activity.adapter);
		// Set only once the adapter exists, since onValue reads activity.adapter.
		activity.letterView.setOnTouchingLetterChangedListener(this);
		activity.showContent();
	}

	@Override
	public void onValue(String letter) {
		// -1 means no app has that letter, and the list stays where it is.
		int position = activity.adapter.getIndexByName(letter);
		if (position != -1) {
			activity.appList.setSelection(position);
		}
	}
}
