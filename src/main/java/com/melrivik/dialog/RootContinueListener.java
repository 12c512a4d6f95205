/*
 * Handler set on the retry button from Lollipop on, once the root countdown reaches zero; it only
 * calls onContinue and leaves the dialog open.
 */
package com.melrivik.dialog;

import android.view.View;

class RootContinueListener implements View.OnClickListener {
    final RootPermissionDialog dialog;

    RootContinueListener(RootPermissionDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(this.dialog.callback != null) {
            this.dialog.callback.onContinue();
        }

    }
}
