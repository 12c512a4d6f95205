/*
 * Dismisses UpdatePasswordDialog on click, without calling its PasswordListener.
 */
package com.melrivik.dialog;

import android.view.View;

class PasswordCloseListener implements View.OnClickListener {
    final UpdatePasswordDialog dialog;

    PasswordCloseListener(UpdatePasswordDialog passwordDialog) {
        dialog = passwordDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
