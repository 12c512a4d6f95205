/*
 * Handles the reply to the final password recovery request. Both outcomes close the loading
 * dialog. Errors toast the server message; success toasts a confirmation and finishes with
 * RESULT_OK.
 */
package com.melrivik.activities.usercenter;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class GetbackResultCallback implements ApiCallback {
    final GetbackPasswordSubmitActivity activity;

    GetbackResultCallback(GetbackPasswordSubmitActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
            ToastUtils.showToast(activity.context, error);
        }
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
            ToastUtils.showToast(activity.context, (int) R.string.toast_getback_password_ok);
            // RESULT_OK is set before finish so the result is in place when the activity closes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
