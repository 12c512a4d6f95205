/*
 * Finishes a board reply sent through FetchTextWithList for ReplyToMeAltFragment. On both outcomes
 * it toasts the task's text and closes the progress dialog. atPostTask is cleared on every path,
 * even when the host activity is gone.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

final class ReplyToMeAltAtPostCallback implements ApiCallback {
    final ReplyToMeAltFragment owner;

    ReplyToMeAltAtPostCallback(ReplyToMeAltFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(int code, String message) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            owner.atPostTask = null;
            return;
        } else {
            // The toast text is read from atPostTask before that field is cleared below.
            ToastUtils.showToast(owner.hostActivity, owner.atPostTask.getText());
            owner.dismissDialog();
            owner.atPostTask = null;
            return;
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            owner.atPostTask = null;
            return;
        } else {
            // With the box and replyToId cleared, the next non-board reply must pick a target
            // again before the send listener accepts it.
            owner.replyLayout.clearContent();
            owner.replyToId = "";
            ToastUtils.showToast(owner.hostActivity, owner.atPostTask.getText());
            owner.dismissDialog();
            owner.atPostTask = null;
            return;
        }
    }
}
