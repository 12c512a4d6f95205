/*
 * Closes the sex dialog without calling its listener, leaving the selection unreported.
 */
package com.melrivik.dialog;

import android.view.View;

class SexCancelListener implements View.OnClickListener {
    final UpdateSexDialog dialog;

    SexCancelListener(UpdateSexDialog updatesexdialog) {
        dialog = updatesexdialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
