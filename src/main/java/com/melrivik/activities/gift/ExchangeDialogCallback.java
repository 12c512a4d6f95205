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
    public void onSubmit(String serial, String verifycode) {
        // Restarts the obtain request with the values the dialog collected.
        outer.activity.requestObtain(serial, verifycode);
    }
}
