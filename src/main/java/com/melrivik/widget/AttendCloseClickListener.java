/*
 * Hides the header's notice layout on click, then calls onToggle on the header's notice cancel
 * listener if one is set.
 */
package com.melrivik.widget;

import android.view.View;

class AttendCloseClickListener implements View.OnClickListener {
    final FragmentAttendDynamicHeaderView header;

    AttendCloseClickListener(FragmentAttendDynamicHeaderView header) {
        super();
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        this.header.noticeLayout.setVisibility(View.GONE);
        if(this.header.noticeCancelListener != null) {
            this.header.noticeCancelListener.onToggle();
        }
    }
}
