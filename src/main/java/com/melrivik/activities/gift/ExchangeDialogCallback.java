package com.melrivik.activities.gift;

import com.melrivik.dialog.ExchangeListener;

/**
 * Passes the verify dialog's result back to the activity that owns the exchange.
 */
class ExchangeDialogCallback implements ExchangeListener {
    final GiftExchangeCallback outer;

    ExchangeDialogCallback(GiftExchangeCallback exchangeCallback) {
        this.outer = exchangeCallback;
    }

    @Override
    public void onResult(String serial, String verifycode) {
        // Static entry point, given the activity held by the outer callback.
        GiftInfoActivity.onExchangeResult(outer.activity, serial, verifycode);
    }
}
