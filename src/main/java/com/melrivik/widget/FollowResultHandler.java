package com.melrivik.widget;

import com.melrivik.net.ApiCallback;

/**
 * Result of AttentionView's follow request: a success marks the view followed and tells the
 * callback.
 */
class FollowResultHandler implements ApiCallback {
    final AttentionView view;
    private final FollowCallback callback;

    FollowResultHandler(AttentionView view, FollowCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // On error the followed state and the callback are left untouched; only the loading
        // indicator and the pending request are cleared.
        view.dismissLoading();
        view.followRequest = null;
    }

    @Override
    public void onSuccess(Object obj) {
        view.dismissLoading();
        view.updateState(true);
        if (callback != null) {
            callback.onFollowChanged(true);
        }
        view.followRequest = null;
    }
}
