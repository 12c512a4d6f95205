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
        // Opens page type 0 with no parameter.
        AppNavigator.openPage(this.header.getContext(), 0, null);
    }
}
