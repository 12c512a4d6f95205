/*
 * Runnable that, only when the presenter's activity exists and isn't finishing, stops the login
 * helper and posts the auth-failed toast through the presenter's handler.
 */
package com.melrivik.widget;

import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class AuthFailRunnable implements Runnable {
  final LoginPresenter helper;
  
  AuthFailRunnable(LoginPresenter presenter) {
    this.helper = presenter;
  }

  @Override
  public void run() {
    if(this.helper.activity != null && !this.helper.activity.isFinishing()){
      this.helper.stopLoginHelper();
      ToastUtils.postToast(this.helper.handler, this.helper.activity, R.string.toast_auth_fail, Toast.LENGTH_SHORT);
    }
  }
}
