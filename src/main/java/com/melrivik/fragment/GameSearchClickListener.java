/*
 * Click handler for the search area in GameTabsFragment's action bar. It reports the game-video
 * search event and opens search with mode 0, exactly as the menu action does.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;

class GameSearchClickListener implements View.OnClickListener {
    final GameTabsFragment owner;

    GameSearchClickListener(GameTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        UmengEvents.reportGameVideoSearch(this.owner.hostActivity);
        AppNavigator.openSearch(this.owner.hostActivity, 0);
    }
}
