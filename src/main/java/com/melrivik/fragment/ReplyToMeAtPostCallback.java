/*
 * Finishes a board reply sent through FetchTextWithList for ReplyToMeFragment, toasting the task's
 * text and closing the progress dialog on both outcomes. atPostTask is cleared on every path, even
 * when the host activity is gone.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

final class ReplyToMeAtPostCallback implements ApiCallback {
    final ReplyToMeFragment owner;

    ReplyToMeAtPostCallback(ReplyToMeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(int code, String message) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            owner.atPostTask = null;
            return;
        } else {
            // The toast reads atPostTask before the field is set to null below.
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
            // Clearing the box and replyToId forces the next non-board send to start from a newly
            // tapped row.
            owner.replyLayout.clearContent();
            owner.replyToId = "";
            ToastUtils.showToast(owner.hostActivity, owner.atPostTask.getText());
            owner.dismissDialog();
            owner.atPostTask = null;
            return;
        }
    }
}
