/*
 * Passes each message this handler receives to MyPostHistoryActivity.onMessage. It keeps only a
 * weak reference to the activity, so a queued message does not keep the activity alive.
 */
package com.melrivik.activities.usercenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler{
	private WeakReference activityRef;
	
	public ActivityHandler(MyPostHistoryActivity activity){
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// If the activity has already been collected, the message is dropped.
		if(activityRef == null || activityRef.get() == null){
			return;
		}
		((MyPostHistoryActivity)activityRef.get()).onMessage(msg);
	}
}
