package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

/**
 * Callback for the message-board reply request; reads its result from the host's postReplyTask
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
            ToastUtils.showToast(activity.context, activity.postReplyTask.getText());
            activity.dismissLoadingDialog();
        }
        // Cleared even when the activity is finishing, so a later reply can start a new request.
        activity.postReplyTask = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            activity.replyLayout.clearContent();
            ToastUtils.showToast(activity.context, activity.postReplyTask.getText());
            activity.dismissLoadingDialog();
        }
        activity.postReplyTask = null;
    }
}
