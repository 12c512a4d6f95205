/*
 * Opens the detail page of the game captured at bind time, so the click does not depend on the
 * row's current position or tag.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PosterGame;
import com.melrivik.utils.AppNavigator;

class GameCenterSimpleClickListener implements View.OnClickListener {

    final GameCenterItemAdapter adapter;
    private final PosterGame game;

    GameCenterSimpleClickListener( GameCenterItemAdapter centerItemAdapter, PosterGame game ){
        this.adapter = centerItemAdapter;
        this.game = game;
    }

    @Override
    public void onClick( View v ) {
        AppNavigator.openGameDetail( adapter.context, game.gameId );
    }

}
