/*
 * Runs after RequestScreenshotActivity's 500 ms delay and, only when
 * ProjectionHolder.decrementStartCount returns true, gets the capture intent from the projection
 * service and starts it with request code 1, the code onActivityResult accepts. Exceptions,
 * including a null service, are only logged and never reported to the holder.
 */
package com.melrivik.utils.screenshots;

import android.content.Intent;

import com.melrivik.utils.LogUtils;
import com.melrivik.utils.mediarecorder.ProjectionHolder;

class StartCaptureRunnable implements Runnable {
    final RequestScreenshotActivity activity;

    StartCaptureRunnable(RequestScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ProjectionHolder.decrementStartCount()) {
            LogUtils.verbose("startActivityForResult go here");

            try {
                Intent strartIntent = (Intent)activity.mProjectionService.getClass().getMethod("createScreenCaptureIntent").invoke(activity.mProjectionService);
                activity.startActivityForResult(strartIntent, 1);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.verbose("Exception: " + e.getMessage());
            }
        }
    }
}
