/*
 * Lets the caller pick a custom storage location: it calls onStorageChoose when a listener is set,
 * then closes the dialog.
 */
package com.melrivik.dialog;

import android.view.View;

class StorageCustomListener implements View.OnClickListener {
    final StoragePathDialog dialog;

    StorageCustomListener(StoragePathDialog storagepathdialog) {
        dialog = storagepathdialog;
    }

    public void onClick(View view) {
        if (dialog.listener != null) dialog.listener.onStorageChoose();
        dialog.dismiss();
    }
}
