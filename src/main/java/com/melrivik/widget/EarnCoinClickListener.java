/*
 * Opens a game's detail screen on click for one EarnCoinHeaderLayout tile.
 */
package com.melrivik.widget;

import android.view.View;

import com.melrivik.bean.GameSummary;
import com.melrivik.utils.AppNavigator;

class EarnCoinClickListener implements View.OnClickListener {
    final EarnCoinHeaderLayout header;
    /**
     * Fixed at construction, so each tile needs its own listener.
     */
    private final GameSummary item;

    EarnCoinClickListener(EarnCoinHeaderLayout header, GameSummary item) {
        super();
        this.header = header;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Opens the tile's game detail, using the header's context.
        AppNavigator.openGameDetail(this.header.context, this.item.gameId);
    }
}
