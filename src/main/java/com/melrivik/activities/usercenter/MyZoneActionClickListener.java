/*
 * Closes the zone screen through the activity's closeActivity when the attached view is clicked.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

class MyZoneActionClickListener implements View.OnClickListener {
    final MyZoneActivity activity;

    MyZoneActionClickListener(MyZoneActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
