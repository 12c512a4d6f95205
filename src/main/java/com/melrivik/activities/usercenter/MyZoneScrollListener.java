/*
 * Switches the zone title bar between transparent and opaque as the content scrolls. It compares
 * the reported vertical position with the on-screen top of the user name in the header.
 */
package com.melrivik.activities.usercenter;

import android.graphics.Rect;
import android.view.View;

import com.melrivik.R;
import com.melrivik.widget.myzone.BoundsListener;

class MyZoneScrollListener implements BoundsListener {
    final MyZoneActivity activity;

    MyZoneScrollListener(MyZoneActivity a) {
        activity = a;
    }

    @Override
    public void onBoundsChanged(int i, int j, int k, int l) {
        if (activity.topLayout != null && activity.topLayout.getUserName() != null) {
            // A cached value of 0 means the top has not been measured yet, so the rect is read
            // once and reused. A measured top of 0 would be read again on each call.
            if (activity.userNameTop == 0) {
                Rect rect = new Rect();
                activity.topLayout.getUserName().getGlobalVisibleRect(rect);
                activity.userNameTop = rect.top;
            }
            // the title bar turns opaque once scrolled past the user name
            if (j >= activity.userNameTop) {
                activity.titleBar.setBackgroundResource(R.color.common_basic_color);
                activity.titleText.setVisibility(View.VISIBLE);
            } else {
                activity.titleBar.setBackgroundResource(R.color.transparent);
                activity.titleText.setVisibility(View.GONE);
            }
        }
    }
}
