/*
 * Confirm-button handler for a DeleteFileDialog: it reads the dialog's listener at click time and
 * calls onConfirm only when one is set.
 */
package com.melrivik.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DeleteFileDialog dialog;

    ConfirmClickListener(DeleteFileDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm();
        }
    }
}
