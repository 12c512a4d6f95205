/*
 * Click listener for the second password recovery step; each click is forwarded to the host's
 * submit.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

class GetbackSubmitClick implements View.OnClickListener {
    final GetbackPasswordSubmitActivity activity;

    GetbackSubmitClick(GetbackPasswordSubmitActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.submit();
    }
}
