/*
 * Click listener whose only action is calling the host's initStatusBar; no other work happens on
 * click.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

class RegisterSubmitClick implements View.OnClickListener {
    final RegiestActivity activity;

    RegisterSubmitClick(RegiestActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.initStatusBar();
    }
}
