/*
 * Get-code handler: when the phone number is valid, it disables the button, starts the 60-second
 * countdown and sends a CheckCodeRequest tagged "get_gift" for the trimmed number. The countdown
 * must start first because the request's callback uses the dialog's countDownHandler. An invalid
 * number does nothing here.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.net.request.CheckCodeRequest;

class SecurityCodeGetListener implements View.OnClickListener {
    final VerifyDialog dialog;

    SecurityCodeGetListener(VerifyDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(this.dialog.inputHelper.isValidPhone(this.dialog.accountInput)) {
            this.dialog.getCodeButton.setClickable(false);
            this.dialog.startCountDown();
            (new CheckCodeRequest(this.dialog.context4, this.dialog.accountInput.getText().toString().trim(), "get_gift", new SecurityCodeRequestCallback(this))).execute();
        }

    }
}
