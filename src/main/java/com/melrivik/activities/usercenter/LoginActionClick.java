/*
 * Holds the LoginActivity it was built with and hands each click to it, without any validation or
 * state change of its own.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

/**
 * Login button; delegates to attemptLogin.
 */
class LoginActionClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginActionClick(LoginActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
