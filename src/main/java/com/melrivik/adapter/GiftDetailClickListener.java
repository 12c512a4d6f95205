/*
 * When the whole row is tapped, opens the gift info screen for the row's gift id and game title,
 * using the adapter's context.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.GiftBean;
import com.melrivik.utils.AppNavigator;

class GiftDetailClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    private final GiftBean gift;

    GiftDetailClickListener(GiftAdapter adapter, GiftBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openGiftInfo(adapter.context, gift.giftId, gift.gameTitle);
    }
}
