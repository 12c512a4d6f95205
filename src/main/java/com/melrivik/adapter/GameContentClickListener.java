/*
 * On a tap, reports an event through UmengEvents and then opens the video detail screen for the
 * row's game id and name. Both calls use the adapter's context.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.GameBean;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;

class GameContentClickListener implements View.OnClickListener {
    final GameContentAdapter adapter;
    private final GameBean friend;

    GameContentClickListener(GameContentAdapter adapter, GameBean friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        UmengEvents.reportCertainZone(adapter.context);
        AppNavigator.openVideoDetail(adapter.context, friend.gameId, friend.gameName);
    }
}
