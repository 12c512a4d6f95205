package com.melrivik.activities.usercenter;

import android.content.Context;
import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Link from the register page to the login screen, using the host's context field cast to Context.
 */
class RegisterGoLoginClick implements View.OnClickListener {
    final RegiestActivity activity;

    RegisterGoLoginClick(RegiestActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AppNavigator.openLogin((Context) activity.context);
    }
}
