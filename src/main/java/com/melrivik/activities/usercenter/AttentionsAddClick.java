package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens friend search with mode 0 and no extra argument.
 */
class AttentionsAddClick implements View.OnClickListener {
    final AttentionsFriendsActivity activity;

    AttentionsAddClick(AttentionsFriendsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppNavigator.openFriendSearch(this.activity, 0, null);
    }
}
