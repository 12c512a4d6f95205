/*
 * Opens the login screen from UploadedVideoFragment's host activity when its unlogged-in layer is
 * tapped.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class LoginClickListener2 implements View.OnClickListener {

    final UploadedVideoFragment fragment;

    LoginClickListener2(UploadedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openLogin(this.fragment.hostActivity);
    }
}
