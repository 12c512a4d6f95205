/*
 * Passes the dialog's current coinCount to its SendCoinListener on click; it never dismisses the
 * dialog and does nothing without a listener.
 */
package com.melrivik.dialog;

import android.view.View;

class SendCoinConfirmListener implements View.OnClickListener {
    final SendCoinDialog dialog;

    SendCoinConfirmListener(SendCoinDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onSend(dialog.coinCount);
        }
    }
}
