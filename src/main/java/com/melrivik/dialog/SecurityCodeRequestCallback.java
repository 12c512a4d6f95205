/*
 * Handles the code request result for VerifyDialog, but only while the dialog's context is an
 * Activity that is not finishing; otherwise both results are dropped. On error it cancels the
 * pending countdown tick and sends an arg1 of 0, so the button is enabled again at once, then
 * shows the server message. On success it only shows a toast and lets the countdown run.
 */
package com.melrivik.dialog;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class SecurityCodeRequestCallback implements ApiCallback {
    final SecurityCodeGetListener listener;

    SecurityCodeRequestCallback(SecurityCodeGetListener listener) {
        this.listener = listener;
    }

    public void onError(int code, String message) {
        if(this.listener.dialog.context4 != null && this.listener.dialog.context4 instanceof Activity && !((Activity)this.listener.dialog.context4).isFinishing()) {
            this.listener.dialog.countDownHandler.removeMessages(1);
            this.listener.dialog.countDownHandler.sendMessage(this.listener.dialog.countDownHandler.obtainMessage(1, 0, 0));
            ToastUtils.showToast(this.listener.dialog.context4, message);
        }
    }

    public void onSuccess(Object result) {
        if(this.listener.dialog.context4 != null && this.listener.dialog.context4 instanceof Activity && !((Activity)this.listener.dialog.context4).isFinishing()) {
            ToastUtils.showToast(this.listener.dialog.context4, this.listener.dialog.context4.getString(R.string.toast_get_security_code_success));
        }
    }
}
