package com.melrivik.widget;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class AttendActionClickListener implements View.OnClickListener {
    final FragmentAttendDynamicHeaderView header;

    AttendActionClickListener(FragmentAttendDynamicHeaderView header) {
        super();
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        // Opens the recommended users with show_ui 0 (loaded from the server) and no list.
        AppNavigator.openDiaoBaoRecommend(this.header.getContext(), 0, null);
    }
}
