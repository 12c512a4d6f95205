package com.melrivik.widget;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

/**
 * Click on AttentionView: unfollows a followed user and follows one that is not; logged-out users
 * are sent to login instead.
 */
class AttentionClickListener implements View.OnClickListener {
    final AttentionView view;
    private final String targetId;
    private final FollowCallback callback;

    AttentionClickListener(AttentionView view, String targetId, FollowCallback callback) {
        this.view = view;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Login is checked on every click, so a session that ends after the view is bound leads to
        // login instead of a request.
        if (SessionManager.getInstance(view.getContext()).isLoggedIn()) {
            // This branches on the view's current flag, which the result handlers change only on
            // success, so a failed request leaves the next click doing the same action.
            if (view.followed) {
                view.unfollow(targetId, callback);
            } else {
                view.follow(targetId, callback);
            }
        } else {
            ToastUtils.showLongToast(view.getContext(), R.string.toast_unlogin_2_action);
            AppNavigator.openLogin(view.getContext());
        }
    }
}
