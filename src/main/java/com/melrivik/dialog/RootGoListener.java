/*
 * Go-button handler for RootPermissionDialog: calls onGo on the callback if one is set; the dialog
 * stays open and the countdown keeps running.
 */
package com.melrivik.dialog;

import android.view.View;

class RootGoListener implements View.OnClickListener {
    final RootPermissionDialog dialog;

    RootGoListener(RootPermissionDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(this.dialog.callback != null) {
            this.dialog.callback.onGo();
        }

    }
}
