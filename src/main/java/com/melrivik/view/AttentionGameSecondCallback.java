/*
 * Finishes an unfollow request for AttentionGameView. On error or success it closes the dialog and
 * toasts the title of the pending unfollow task. It then clears busy and unfollowTask so the next
 * tap can start a new request.
 */
package com.melrivik.view;

import android.app.Activity;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class AttentionGameSecondCallback implements ApiCallback {
    final AttentionGameView owner;


    AttentionGameSecondCallback(AttentionGameView view) {
        this.owner = view;
    }

    @Override
    public void onError(int code, String msg) {
        // UI work runs only while the context is an Activity that is not finishing, so no dialog
        // or toast is touched on a closing screen.
        if (owner.getContext() != null
                && owner.getContext() instanceof Activity
                && !((Activity) owner
                .getContext()).isFinishing()) {
            owner.dismissDialog();
            if (owner.unfollowTask != null) {
                ToastUtils.showLongToast(owner.getContext(),
                        owner.unfollowTask
                                .getTitle());
            }
        }
        // The reset sits outside the Activity check, so a closed screen does not leave busy set
        // and block further taps.
        owner.busy = false;
        owner.unfollowTask = null;
    }

    @Override
    public void onSuccess(Object obj) {
        // Same steps as onError; the result object is not read.
        if (owner.getContext() != null
                && owner.getContext() instanceof Activity
                && !((Activity) owner
                .getContext()).isFinishing()) {
            owner.dismissDialog();
            if (owner.unfollowTask != null) {
                ToastUtils.showLongToast(owner.getContext(),
                        owner.unfollowTask
                                .getTitle());
            }
        }
        owner.busy = false;
        owner.unfollowTask = null;
    }

}
