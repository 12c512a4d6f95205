/*
 * Opens registration from the login screen through openRegisterForResult, using the login activity
 * and request code 1.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class LoginRegisterClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClick(LoginActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AppNavigator.openRegisterForResult(activity, 1);
    }
}
