/*
 * Click handler bound to a FragmentGameHeaderLayout; it keeps the header only to take its context
 * for navigation and passes no data to the target screen.
 */
package com.melrivik.widget;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class GameRecordClickListener implements View.OnClickListener {
    final FragmentGameHeaderLayout header;

    GameRecordClickListener(FragmentGameHeaderLayout header) {
        super();
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        // Opens the full list of followed games.
        AppNavigator.openMyAttentionGameList(this.header.getContext());
    }
}
