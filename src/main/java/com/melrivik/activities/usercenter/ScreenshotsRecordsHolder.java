/*
 * Reacts to any change in the observed content by posting a RecordsRefreshTask to the activity's
 * handler2. The refresh then runs on that handler's thread, not on the observer's.
 */
package com.melrivik.activities.usercenter;

import android.database.ContentObserver;
import android.os.Handler;

class ScreenshotsRecordsHolder extends ContentObserver{
	final MyPostHistoryActivity activity;
	
	public ScreenshotsRecordsHolder(MyPostHistoryActivity activity,Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.handler2.post(new RecordsRefreshTask(this));
	}
}
