/*
 * Passes each message to VideoDubActivity.handleDubMessage through a weak reference, and drops it
 * once the activity is gone.
 */
package com.melrivik.activities.video;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DubHandler extends Handler{
	private WeakReference activityRef;
	
	public DubHandler(VideoDubActivity activity) {
		super();
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if(activityRef!=null&&activityRef.get()!=null){
			((VideoDubActivity)(activityRef.get())).handleDubMessage(msg);
		}
	}
}
