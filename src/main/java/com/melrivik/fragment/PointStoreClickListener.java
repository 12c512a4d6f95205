/*
 * Click listener for the point-store button; it opens the point store from the host activity of
 * the callback's fragment.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class PointStoreClickListener implements View.OnClickListener {
    final ScoreExchangeLoadCallback owner;

    PointStoreClickListener(final ScoreExchangeLoadCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openPointStore(owner.owner.hostActivity);
    }
}
