/*
 * Click handler for an unobtained gift's button; it hands its gift to GiftAdapter.setGift to start
 * the obtain request.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.GiftBean;

class ObtainClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    private final GiftBean gift;

    ObtainClickListener(GiftAdapter adapter, GiftBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        adapter.setGift(gift);
    }
}
