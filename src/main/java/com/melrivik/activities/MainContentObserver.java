/*
 * Refreshes the main screen's notice on every content change. Callbacks run on the handler given
 * to the constructor.
 */
package com.melrivik.activities;

import android.database.ContentObserver;
import android.os.Handler;

class MainContentObserver extends ContentObserver {

	final MainActivity activity;

	MainContentObserver(MainActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.refreshNotice();
	}

}
