/*
 * Handles the result of the text request that VideoShareCallback starts when coins are sent.
 * Success and error are handled the same way. The handler closes the coin dialog, shows any text
 * held by the request task, and clears layout.messageAsyncTask so the next send starts a fresh
 * task.
 */
package com.melrivik.widget.post;

import android.app.Activity;
import android.text.TextUtils;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class ShareResultCallback implements ApiCallback {
    final VideoShareCallback callbackOwner;

    ShareResultCallback(VideoShareCallback callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    public void onError(int code, String message) {
        // UI work runs only for an Activity context, and the dismiss also needs the Activity not
        // to be finishing and a coin dialog to exist.
        if ((callbackOwner.layout.getContext() != null) && ((callbackOwner.layout.getContext() instanceof Activity))) {
            if ((!((Activity) callbackOwner.layout.getContext()).isFinishing()) && (callbackOwner.layout.videoCoinDialog != null)) {
                callbackOwner.layout.videoCoinDialog.dismiss();
            }
            // The toast text is read from the request task itself rather than from the message
            // argument, and an empty or null text shows nothing.
            if (!TextUtils.isEmpty(callbackOwner.layout.messageAsyncTask.getText())) {
                ToastUtils.showLongToast(callbackOwner.layout.getContext(), callbackOwner.layout.messageAsyncTask.getText());
            }
        }
        // The task is cleared outside the context check, so it is reset even when no UI work is
        // done.
        callbackOwner.layout.messageAsyncTask = null;
    }

    public void onSuccess(Object content) {
        if ((callbackOwner.layout.getContext() != null)
            && ((callbackOwner.layout.getContext() instanceof Activity))) {
            if ((!((Activity) callbackOwner.layout.getContext()).isFinishing()) && (callbackOwner.layout.videoCoinDialog != null)) {
                callbackOwner.layout.videoCoinDialog.dismiss();
            }
            if (!TextUtils.isEmpty(callbackOwner.layout.messageAsyncTask.getText())) {
                ToastUtils.showLongToast(callbackOwner.layout.getContext(), callbackOwner.layout.messageAsyncTask.getText());
            }
        }
        callbackOwner.layout.messageAsyncTask = null;
    }
}
