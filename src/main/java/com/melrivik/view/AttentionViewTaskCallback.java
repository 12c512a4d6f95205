/*
 * Finishes a follow request for AttentionView. On error or success it dismisses the dialog and
 * toasts the follow task's text while the Activity is still running. It then clears busy and
 * followTask so the control accepts another tap.
 */
package com.melrivik.view;

import android.app.Activity;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class AttentionViewTaskCallback implements ApiCallback {
    final AttentionView owner;

    AttentionViewTaskCallback(AttentionView view) {
        this.owner = view;
    }

    @Override
    public void onError(int code, String msg) {
        // The UI is touched only for a live, non-finishing Activity context.
        if (owner.getContext() != null
                && owner.getContext() instanceof Activity
                && !((Activity) owner
                .getContext()).isFinishing()) {
            owner.dismissDialog();
            if (owner.followTask != null)
                ToastUtils.showLongToast(owner.getContext(),
                        owner.followTask
                                .getText());
        }
        // This runs regardless of the Activity state, so the busy flag is always released.
        owner.busy = false;
        owner.followTask = null;
    }

    @Override
    public void onSuccess(Object obj) {
        // Same sequence as onError; obj is unused.
        if (owner.getContext() != null
                && owner.getContext() instanceof Activity
                && !((Activity) owner
                .getContext()).isFinishing()) {
            owner.dismissDialog();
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
