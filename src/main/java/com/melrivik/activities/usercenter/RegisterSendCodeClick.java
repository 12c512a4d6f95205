/*
 * Runs only when isValidPhone accepts the account field. It requests an SMS code for the field's
 * text and posts message 1 with arg1 60 to the host handler.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

class RegisterSendCodeClick implements View.OnClickListener {
    final RegiestActivity activity;

    RegisterSendCodeClick(RegiestActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (activity.inputValidator.isValidPhone(activity.accountEdit)) {
            activity.requestSmsCode(activity.accountEdit.getText().toString());
            activity.handler.sendMessage(activity.handler.obtainMessage(1, 60, 0));
        }
    }
}
