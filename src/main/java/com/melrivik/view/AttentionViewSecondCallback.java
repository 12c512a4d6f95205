/*
 * Finishes an unfollow request for AttentionView. On either outcome it closes the dialog and
 * toasts the pending unfollow task's text, but only while the Activity is alive. It then always
 * clears busy and unfollowTask.
 */
package com.melrivik.view;

import android.app.Activity;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class AttentionViewSecondCallback implements ApiCallback {
    final AttentionView owner;


    AttentionViewSecondCallback(AttentionView view) {
        this.owner = view;
    }

    @Override
    public void onError(int code, String msg) {
        // This skips UI calls when the context is not an Activity or the Activity is finishing.
        if (owner.getContext() != null
                && owner.getContext() instanceof Activity
                && !((Activity) owner
                .getContext()).isFinishing()) {
            owner.dismissDialog();
            if (owner.unfollowTask != null) {
                ToastUtils.showLongToast(owner.getContext(),
                        owner.unfollowTask
                                .getText());
            }
        }
        // The state reset is kept outside the check so a finished screen cannot leave busy stuck
        // at true.
        owner.busy = false;
        owner.unfollowTask = null;
    }

    @Override
    public void onSuccess(Object obj) {
        // Identical to onError; the result object plays no part.
        if (owner.getContext() != null
                && owner.getContext() instanceof Activity
                && !((Activity) owner
                .getContext()).isFinishing()) {
            owner.dismissDialog();
            if (owner.unfollowTask != null) {
                ToastUtils.showLongToast(owner.getContext(),
                        owner.unfollowTask
                                .getText());
            }
        }
        owner.busy = false;
        owner.unfollowTask = null;
    }

}
