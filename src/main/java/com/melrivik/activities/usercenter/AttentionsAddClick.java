package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the recommended users to follow with show_ui 0 (loaded from the server) and no list.
 */
class AttentionsAddClick implements View.OnClickListener {
    final AttentionsFriendsActivity activity;

    AttentionsAddClick(AttentionsFriendsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppNavigator.openDiaoBaoRecommend(this.activity, 0, null);
    }
}
