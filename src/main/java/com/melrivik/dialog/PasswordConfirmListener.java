/*
 * Validates the old, new and confirmation password fields in that order when confirm is clicked,
 * stopping at the first that fails and making it focusable. When all three pass and the new
 * password matches the confirmation, both old and new are hashed with Md5Utils and handed to the
 * dialog's PasswordListener, and the dialog closes.
 */
package com.melrivik.dialog;

import android.view.View;
import android.widget.EditText;

import com.melrivik.R;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.ToastUtils;

class PasswordConfirmListener implements View.OnClickListener {
    final UpdatePasswordDialog dialog;
    private final EditText oldPassword;
    private final EditText newPassword;
    private final EditText confirmPassword;
    private final InputValidator validator;

    PasswordConfirmListener(UpdatePasswordDialog passwordDialog,
            EditText originPassword, EditText firstPassword,
            EditText secondPassword, InputValidator inputValidator) {
        dialog = passwordDialog;
        oldPassword = originPassword;
        newPassword = firstPassword;
        confirmPassword = secondPassword;
        validator = inputValidator;
    }

    public void onClick(View view) {
        // All three texts are read before any check, so they reflect the fields at the moment of
        // the click.
        String oldInputPassword = oldPassword.getText().toString();
        String newInputPassword = newPassword.getText().toString();
        String confirmInputPassword = confirmPassword.getText().toString();
        // Each failed check leaves later fields unchecked, so only the first bad field gets focus
        // and the dialog stays open.
        if (!validator.isValidPassword(oldPassword)) {
            oldPassword.setFocusable(true);
            oldPassword.setFocusableInTouchMode(true);
        } else {
            // From here oldInputPassword holds the hash, not the typed text; the listener never
            // sees the plain value.
            oldInputPassword = Md5Utils.md5String(oldInputPassword);
            if (!validator.isValidPassword(newPassword)) {
                newPassword.setFocusable(true);
                newPassword.setFocusableInTouchMode(true);
            } else {
                newInputPassword = Md5Utils.md5String(newInputPassword);
                if (!validator.isValidPassword(confirmPassword)) {
                    confirmPassword.setFocusable(true);
                    confirmPassword.setFocusableInTouchMode(true);
                } else if (!newInputPassword.equals(Md5Utils.md5String(confirmInputPassword))) {
                    ToastUtils.showLongToast(dialog.context, R.string.toast_password_not_uniform);
                } else {
                    // The dialog is dismissed even when no listener is set.
                    if (dialog.listener != null) {
                        dialog.listener.onPasswordSubmit(oldInputPassword, newInputPassword);
                    }
                    this.dialog.dismiss();
                }
            }
        }
    }
}
