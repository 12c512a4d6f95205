/*
 * Closes a ConfirmDialog on click, then passes the same clicked view to the dialog's closeListener
 * if one is set.
 */
package com.melrivik.dialog;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DialogDismissListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.closeListener != null) {
            dialog.closeListener.onClick(v);
        }
    }
}
