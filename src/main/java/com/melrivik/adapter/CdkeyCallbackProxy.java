/*
 * Passes the code and serial submitted in the verify dialog on to GiftAdapter.requestExchange,
 * reaching the adapter through the obtain callback.
 */
package com.melrivik.adapter;

import com.melrivik.dialog.ExchangeListener;

class CdkeyCallbackProxy implements ExchangeListener {
    final GiftObtainCallback parent;

    CdkeyCallbackProxy(GiftObtainCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSubmit(String t, String s) {
        parent.adapter.requestExchange(t, s);
    }
}
