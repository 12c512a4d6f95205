/*
 * Click handler for a gift row in the amoy state; it hands its gift to GiftAdapter.setGift, which
 * starts the obtain request.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.GiftBean;

class AmoyObtainClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    private final GiftBean gift;

    AmoyObtainClickListener(GiftAdapter adapter, GiftBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        adapter.setGift(gift);
    }
}
