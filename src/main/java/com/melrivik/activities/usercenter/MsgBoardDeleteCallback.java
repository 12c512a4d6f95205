package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

/**
 * Callback for the message-board delete request; reads its result from the host's deleteRequest
 * field, so that field must still be set when a callback fires.
 */
class MsgBoardDeleteCallback implements ApiCallback {
    final MyZoneMsgBoardsActivity activity;

    MsgBoardDeleteCallback(MyZoneMsgBoardsActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            ToastUtils.showToast(activity.context, activity.deleteRequest.getResult());
            activity.dismissLoadingDialog();
        }
        // Cleared even when the activity is finishing, so a later delete can start a new request.
        activity.deleteRequest = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            activity.boardCache.refresh();
            ToastUtils.showToast(activity.context, activity.deleteRequest.getResult());
            activity.dismissLoadingDialog();
        }
        activity.deleteRequest = null;
    }
}
