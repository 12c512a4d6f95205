/*
 * Opens the first password recovery screen from the login screen; the activity itself is passed as
 * the Context for AppNavigator.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.view.View;

import com.melrivik.utils.AppNavigator;

class LoginForgetClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgetClick(LoginActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AppNavigator.openGetbackPasswordBegin((Context) activity);
    }
}
