/*
 * Handles taps on a game follow control: a logged-in user toggles follow or unfollow for the
 * stored key, while a logged-out user gets a toast and is sent to the login screen.
 */
package com.melrivik.view;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class AttentionGameClickListener implements View.OnClickListener {
    final AttentionGameView owner;
    private final String key;

    AttentionGameClickListener(AttentionGameView view, String key) {
        this.owner = view;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        if (SessionManager.getInstance(owner.getContext()).isLoggedIn()) {
            // busy is set here and cleared by the owner's callbacks, so taps made while a request
            // is pending are dropped.
            if (!owner.busy) {
                owner.busy = true;
                if (owner.checked) {
                    owner.unfollow(key);
                } else {
                    owner.follow(key);
                }
            }
        } else {
            ToastUtils.showLongToast(owner.getContext(),
                    R.string.toast_unlogin_2_action);
            AppNavigator.openLogin(owner.getContext());
        }
    }
}
