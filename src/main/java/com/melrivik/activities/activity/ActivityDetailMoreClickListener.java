/*
 * Opens the highlight video list for the current activity when the video section's more control is
 * tapped, taking the context and the activity id from the detail callback's activity.
 */
package com.melrivik.activities.activity;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class ActivityDetailMoreClickListener implements View.OnClickListener {
    final ActivityDetailCallback callback;

    ActivityDetailMoreClickListener(ActivityDetailCallback activityDetailCallback) {
        this.callback = activityDetailCallback;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openActivityHighlight(this.callback.activity.context, this.callback.activity.activityId);
    }
}
