/*
 * Close-button handler for CreateDirectoryDialog: it only dismisses the dialog and never calls its
 * PathCallback.
 */
package com.melrivik.dialog;

import android.view.View;

class CreateDirectoryCancelListener implements View.OnClickListener {
    final CreateDirectoryDialog dialog;

    CreateDirectoryCancelListener(CreateDirectoryDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
