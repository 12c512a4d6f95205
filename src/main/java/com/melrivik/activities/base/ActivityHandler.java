package com.melrivik.activities.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so queued messages don't keep a finished activity alive; messages
 * arriving after collection are dropped.
 */
class ActivityHandler extends Handler {
    private WeakReference<BaseActivity> activityRef;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper;
     * BaseActivity.onCreate creates it, so messages run on the main thread.
     */
    ActivityHandler(BaseActivity activity) {
        activityRef = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
