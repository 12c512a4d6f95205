/*
 * Runs only when isValidPhone accepts the account input. It requests a code for that number and
 * posts message 1 with arg1 60 to the host handler; invalid input does nothing.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

class GetbackSendCodeClick implements View.OnClickListener {
    final GetbackPasswordBeginActivity activity;

    GetbackSendCodeClick(GetbackPasswordBeginActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (activity.inputValidator.isValidPhone(activity.accountInput)) {
            activity.requestCode(activity.accountInput.getText().toString());
            activity.handler.sendMessage(activity.handler.obtainMessage(1, 60, 0));
        }
    }
}
