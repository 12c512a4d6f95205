/*
 * Handles taps on a follow control: a logged-in user toggles between follow and unfollow, and a
 * logged-out user gets a toast and the login screen.
 */
package com.melrivik.view;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class AttentionViewClickListener implements View.OnClickListener {
    final AttentionView owner;

    AttentionViewClickListener(AttentionView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (SessionManager.getInstance(owner.getContext()).isLoggedIn()) {
            // busy is reset by the owner's callbacks, so repeated taps during a request are
            // ignored.
            if (!owner.busy) {
                owner.busy = true;
                if (owner.checked) {
                    owner.unfollow();
                } else {
                    owner.follow();
                }
            }
        } else {
            ToastUtils.showLongToast(owner.getContext(),
                    R.string.toast_unlogin_2_action);
            AppNavigator.openLogin(owner.getContext());
        }
    }
}
