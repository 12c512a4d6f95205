package com.melrivik.fragment;

import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;
import com.melrivik.widget.actionbar.OnActionBarMenuActionListener;

class GameMenuActionListener implements OnActionBarMenuActionListener {
    final GameTabsFragment owner;

    GameMenuActionListener(GameTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionBarMenuAction(int action) {
        UmengEvents.reportGameVideoSearch(this.owner.hostActivity);
        AppNavigator.openSearch(this.owner.hostActivity, 0);
    }
}
