package com.melrivik.activities.gift;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Shares the current page. pageInfo must already be loaded, or this throws.
 */
class GiftMoreShareListener implements View.OnClickListener {
    final GiftMoreActivity activity;

    GiftMoreShareListener(final GiftMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads pageInfo at click time, so the link always comes from the latest loaded page.
        AppNavigator.shareGift(activity.context, activity.shareTarget, activity.pageInfo.shareUrl);
    }
}
