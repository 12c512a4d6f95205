package com.melrivik.activities.gift;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the detail of the game whose gifts are listed.
 */
class GiftMoreShareListener implements View.OnClickListener {
    final GiftMoreActivity activity;

    GiftMoreShareListener(final GiftMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openGameDetail(activity.context, activity.gameId);
    }
}
