/*
 * Opens the gift list for the game on the bean captured at bind time, passing its title and gameId
 * to the navigator.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.GameGiftInfoBean;
import com.melrivik.utils.AppNavigator;

class InstalledGameGiftClickListener implements View.OnClickListener {

    final InstalledGameGiftAdapter adapter;
    private final GameGiftInfoBean gift;

    InstalledGameGiftClickListener( final InstalledGameGiftAdapter giftAdapter, final GameGiftInfoBean bean ){
        this.adapter = giftAdapter;
        this.gift = bean;
    }

    @Override
    public void onClick( View v ) {
        AppNavigator.openGiftMore( adapter.context, gift.gameTitle, gift.gameId );
    }

}
