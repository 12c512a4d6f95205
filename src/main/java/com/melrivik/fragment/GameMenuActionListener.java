/*
 * Action bar menu handler for GameTabsFragment. It ignores the action number and, like
 * GameSearchClickListener, records a game-video search event and then opens search with mode 0.
 */
package com.melrivik.fragment;

import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;
import com.melrivik.widget.actionbar.ActionBarMenuListener;

class GameMenuActionListener implements ActionBarMenuListener {
    final GameTabsFragment owner;

    GameMenuActionListener(GameTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuClick(int action) {
        UmengEvents.reportGameVideoSearch(this.owner.hostActivity);
        AppNavigator.openSearch(this.owner.hostActivity, 0);
    }
}
