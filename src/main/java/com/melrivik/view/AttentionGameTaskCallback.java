/*
 * Finishes a follow request for AttentionGameView. On error or success it dismisses the owner's
 * progress dialog if one exists and toasts the follow task's text. It then clears busy and
 * followTask so another tap is accepted.
 */
package com.melrivik.view;

import android.app.Activity;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class AttentionGameTaskCallback implements ApiCallback {
    final AttentionGameView owner;

    AttentionGameTaskCallback(AttentionGameView view) {
        this.owner = view;
    }

    @Override
    public void onError(int code, String msg) {
        if (owner.getContext() != null
                && owner.getContext() instanceof Activity
                && !((Activity) owner
                .getContext()).isFinishing()) {
            // The dialog field is read directly and null-checked here, whereas the unfollow
            // callback calls dismissDialog.
            if (owner.progressDialog != null)
                owner.progressDialog.dismiss();
            if (owner.followTask != null)
                ToastUtils.showLongToast(owner.getContext(),
                        owner.followTask
                                .getText());
        }
        // This runs even when the Activity is gone, so busy is released in every case.
        owner.busy = false;
        owner.followTask = null;
    }

    @Override
    public void onSuccess(Object obj) {
        // Mirrors onError step for step; obj is ignored.
        if (owner.getContext() != null
                && owner.getContext() instanceof Activity
                && !((Activity) owner
                .getContext()).isFinishing()) {
            if (owner.progressDialog != null)
                owner.progressDialog.dismiss();
            if (owner.followTask != null) {
                ToastUtils.showLongToast(owner.getContext(),
                        owner.followTask
                                .getText());
            }
        }
        owner.busy = false;
        owner.followTask = null;
    }

}
