/*
 * Finishes a non-board reply sent through FetchTextWithItems for ReplyToMeAltFragment. On either
 * outcome it closes the progress dialog and toasts the task's text. On success it also empties the
 * reply box and replyToId. Nothing runs once the host activity is gone or finishing.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

final class ReplyToMeAltPostCallback implements ApiCallback {
    final ReplyToMeAltFragment owner;

    ReplyToMeAltPostCallback(ReplyToMeAltFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(int code, String message) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            return;
        } else {
            owner.dismissDialog();
            ToastUtils.showToast(owner.hostActivity, owner.postTask.getText());
            return;
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            return;
        } else {
            owner.dismissDialog();
            // An empty replyToId makes the send listener ask for a new target on the next
            // non-board send.
            owner.replyToId = "";
            owner.replyLayout.clearContent();
            ToastUtils.showToast(owner.hostActivity, owner.postTask.getText());
            return;
        }
    }
}
