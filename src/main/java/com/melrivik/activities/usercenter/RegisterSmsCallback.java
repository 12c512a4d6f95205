/*
 * Handles the registration SMS code request. On failure it replaces pending message 1 with one
 * carrying arg1 0 and toasts a failure. On success it toasts smsRequest.getCheckCode().
 */
package com.melrivik.activities.usercenter;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class RegisterSmsCallback implements ApiCallback {
    final RegiestActivity activity;

    RegisterSmsCallback(RegiestActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            // Queued copies of message 1 are removed first, so only the message with 0 remains.
            activity.handler.removeMessages(1);
            activity.handler.sendMessage(activity.handler.obtainMessage(1, 0, 0));
            ToastUtils.showToast(activity.context, (int) R.string.toast_get_security_code_fail);
        }
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            ToastUtils.showToast(activity.context, activity.smsRequest.getCheckCode());
        }
    }
}
