/*
 * Finishes a non-board reply sent through FetchTextWithItems for ReplyToMeFragment. It closes the
 * progress dialog and toasts the task's text on both outcomes, and on success also clears
 * replyToId and the reply box. It does nothing once the host activity is gone or finishing.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

final class ReplyToMePostCallback implements ApiCallback {
    final ReplyToMeFragment owner;

    ReplyToMePostCallback(ReplyToMeFragment fragment) {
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
            // With replyToId empty, the send listener requires a newly tapped row before the next
            // non-board reply.
            owner.replyToId = "";
            owner.replyLayout.clearContent();
            ToastUtils.showToast(owner.hostActivity, owner.postTask.getText());
            return;
        }
    }
}
