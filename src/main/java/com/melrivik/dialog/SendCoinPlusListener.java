/*
 * Increments coinCount and writes it to the input, which runs the text watcher again with the same
 * value.
 */
package com.melrivik.dialog;

import android.view.View;

class SendCoinPlusListener implements View.OnClickListener {
    final SendCoinDialog dialog;

    SendCoinPlusListener(SendCoinDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.coinCount++;
        // Guards overflow: Integer.MAX_VALUE plus one wraps to Integer.MIN_VALUE, which is reset
        // to 0.
        if (dialog.coinCount < 0) {
            dialog.coinCount = 0;
        }
        dialog.numberInput.setText(dialog.coinCount + "");
        dialog.numberInput.setSelection(dialog.numberInput.getText().length());
    }
}
