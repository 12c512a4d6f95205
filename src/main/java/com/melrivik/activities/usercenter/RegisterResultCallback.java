/*
 * Handles the reply to the registration request. Both outcomes close the loading dialog. Errors
 * show a long toast; success shows the registered toast, sets RESULT_OK and leaves through
 * onBackPressed.
 */
package com.melrivik.activities.usercenter;

import android.app.Activity;
import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class RegisterResultCallback implements ApiCallback {
    final RegiestActivity activity;

    RegisterResultCallback(RegiestActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
            // The request's own error message wins; the callback's error text is used only when
            // getErrorMsg is empty or null.
            if (!TextUtils.isEmpty(activity.registerRequest.getErrorMsg())) {
                ToastUtils.showLongToast(activity.context, activity.registerRequest.getErrorMsg());
            } else {
                ToastUtils.showLongToast(activity.context, error);
            }
        }
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
            ToastUtils.showLongToast(activity.context, (int) R.string.toast_regiest_success);
            activity.setResult(Activity.RESULT_OK);
            activity.onBackPressed();
        }
    }
}
