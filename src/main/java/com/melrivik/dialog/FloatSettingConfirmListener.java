/*
 * Confirm handler for FloatSettingDialog: dismisses the dialog first, then calls its
 * FloatSettingCallback if one was given.
 */
package com.melrivik.dialog;

import android.view.View;

class FloatSettingConfirmListener implements View.OnClickListener {
    final FloatSettingDialog dialog;

    FloatSettingConfirmListener(FloatSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        if(this.dialog.callback != null) {
            this.dialog.callback.onConfirm();
        }

    }
}
