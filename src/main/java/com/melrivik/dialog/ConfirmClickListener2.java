/*
 * Click handler that forwards the click to onCancel of the DeleteFileDialog's confirmListener when
 * one is set; it does not dismiss the dialog itself.
 */
package com.melrivik.dialog;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final DeleteFileDialog dialog;

    ConfirmClickListener2(DeleteFileDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(this.dialog.confirmListener != null) {
            this.dialog.confirmListener.onCancel();
        }

    }
}
