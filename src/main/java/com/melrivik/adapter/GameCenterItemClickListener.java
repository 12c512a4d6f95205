/*
 * Opens game detail for the row whose position GameCenterAdapter stored as the view tag.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PosterGame;
import com.melrivik.utils.AppNavigator;

class GameCenterItemClickListener implements View.OnClickListener {

    final GameCenterAdapter adapter;
    private final View view;

    GameCenterItemClickListener( final GameCenterAdapter centerAdapter, final View v ){
        this.adapter = centerAdapter;
        this.view = v;
    }

    @Override
    public void onClick( View v ) {
        // The tag is converted to text and parsed as an int. A non-numeric tag throws
        // NumberFormatException, and the index is read from the adapter's list at click time.
        AppNavigator.openGameDetail( adapter.context, ( (PosterGame)adapter.items.get( Integer.parseInt( view.getTag().toString() ) ) ).gameId );

    }

}
