package com.melrivik.widget;

import android.view.View;

import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;

class GamePlayClickListener implements View.OnClickListener {
    final FragmentGameHeaderLayout header;

    GamePlayClickListener(FragmentGameHeaderLayout header) {
        super();
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        // A user who is not logged in goes to login rather than the game search tab.
        if(SessionManager.getInstance(this.header.getContext()).isLoggedIn()) {
            AppNavigator.openSearch(this.header.getContext(), 1);
        } else {
            AppNavigator.openLogin(this.header.getContext());
        }
    }
}
