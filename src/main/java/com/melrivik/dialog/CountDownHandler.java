/*
 * Drives the get-code button countdown of a VerifyDialog. Each what=1 message carries the seconds
 * left in arg1: the handler shows them on the disabled button and posts arg1 − 1 one second later.
 * At 0 the button is re-enabled with its normal label. Starting from 60, the button reads 60, 59,
 * … 1 and becomes clickable again on the 0 message.
 */
package com.melrivik.dialog;

import android.os.Handler;
import android.os.Message;

import com.melrivik.R;

class CountDownHandler extends Handler {
    final VerifyDialog dialog;

    CountDownHandler(VerifyDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                if(message.arg1 == 0) {
                    this.dialog.getCodeButton.setClickable(true);
                    this.dialog.getCodeButton.setText(this.dialog.context4.getString(R.string.text_get_code));
                } else {
                    this.dialog.getCodeButton.setClickable(false);
                    this.dialog.getCodeButton.setText(this.dialog.context4.getString(R.string.text_get_code_later, new Object[]{Integer.valueOf(message.arg1)}));
                    // Reposts through the dialog's current countDownHandler, so removeMessages(1)
                    // on that handler stops the chain.
                    this.dialog.countDownHandler.sendMessageDelayed(this.dialog.countDownHandler.obtainMessage(1, message.arg1 - 1, 0), 1000L);
                }
            default:
        }
    }
}
