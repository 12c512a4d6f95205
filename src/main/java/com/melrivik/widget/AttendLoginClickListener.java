/*
 * Sends the user to the login screen when the header's login control is clicked, using the header
 * view's own context.
 */
package com.melrivik.widget;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class AttendLoginClickListener implements View.OnClickListener {
    final FragmentAttendDynamicHeaderView header;

    AttendLoginClickListener(FragmentAttendDynamicHeaderView header) {
        super();
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openLogin(this.header.getContext());
    }
}
