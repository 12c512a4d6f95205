/*
 * Closes the signature dialog without passing the typed text to its listener.
 */
package com.melrivik.dialog;

import android.view.View;

class SignatureCancelListener implements View.OnClickListener {
    final SignatureDialog dialog;

    SignatureCancelListener(SignatureDialog signaturedialog) {
        dialog = signaturedialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
