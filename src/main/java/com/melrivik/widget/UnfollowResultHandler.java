package com.melrivik.widget;

import com.melrivik.net.ApiCallback;

/**
 * Result of AttentionView's unfollow request: a success marks the view unfollowed and tells the
 * callback.
 */
class UnfollowResultHandler implements ApiCallback {
    final AttentionView view;
    private final FollowCallback callback;

    UnfollowResultHandler(AttentionView view, FollowCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // On error the followed state and the callback are left untouched; only the loading
        // indicator and the pending request are cleared.
        view.dismissLoading();
        view.unfollowRequest = null;
    }

    @Override
    public void onSuccess(Object obj) {
        view.dismissLoading();
        // The view is marked unfollowed before the callback runs, so the callback sees the new
        // state.
        view.updateState(false);
        if (callback != null) {
            callback.onFollowChanged(false);
        }
        view.unfollowRequest = null;
    }
}
