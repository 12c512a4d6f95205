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
        // Opens the game record page.
        AppNavigator.openGameRecord(this.header.getContext());
    }
}
