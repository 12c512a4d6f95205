/*
 * Handler on VerifyDialog's close-position button, which is labelled to obtain the gift; it runs
 * the dialog's submit validation.
 */
package com.melrivik.dialog;

import android.view.View;

class SecurityCodeCloseListener implements View.OnClickListener {
    final VerifyDialog dialog;

    SecurityCodeCloseListener(VerifyDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.submit();
    }
}
