/*
 * Handles the SMS code request of password recovery. On error it drops pending message 1, posts it
 * again with arg1 0 and toasts a failure. On success it toasts the value from
 * requestTask.getCheckCode().
 */
package com.melrivik.activities.usercenter;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class GetbackSmsCallback implements ApiCallback {
    final GetbackPasswordBeginActivity activity;

    GetbackSmsCallback(GetbackPasswordBeginActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            // Removing queued message 1 first keeps a pending 60-based message from running after
            // the reset to 0.
            activity.handler.removeMessages(1);
            activity.handler.sendMessage(activity.handler.obtainMessage(1, 0, 0));
            ToastUtils.showToast(activity.context, (int) R.string.toast_get_security_code_fail);
        }
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            ToastUtils.showToast(activity.context, activity.requestTask.getCheckCode());
        }
    }
}
