/*
 * Hands the edit field's current text, even when empty, to the listener if one is set, then always
 * dismisses the dialog.
 */
package com.melrivik.dialog;

import android.view.View;

class SignatureConfirmListener implements View.OnClickListener {
    final SignatureDialog dialog;

    SignatureConfirmListener(SignatureDialog signaturedialog) {
        dialog = signaturedialog;
    }

    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onSignatureInput(dialog.inputView.getText().toString());
        }
        dialog.dismiss();
    }
}
