/*
 * Opens the more-games list for one of two categories, chosen by the row position captured when
 * the title's more link was bound.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;

class GameCenterMoreClickListener implements View.OnClickListener {

    final GameCenterAdapter adapter;
    private final int position;

    GameCenterMoreClickListener( GameCenterAdapter centerAdapter, int position ){
        this.adapter = centerAdapter;
        this.position = position;
    }

    @Override
    public void onClick( View v ) {

        // Position 0 opens the online_game category; any other position, such as 5, opens
        // console_game, matching the titles GameCenterAdapter sets.
        if ( position == 0 ) {
            AppNavigator.openGameMore( adapter.context, adapter.context.getString( R.string.text_online_game ), "online_game" );
        } else {
            AppNavigator.openGameMore( adapter.context, adapter.context.getString( R.string.text_console_game ), "console_game" );
        }

    }

}
