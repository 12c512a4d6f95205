/*
 * Checks the nickname field with a shared InputValidator when the confirm button is clicked. A
 * valid entry is handed to the dialog's NicknameListener and the dialog closes; an invalid one
 * keeps the dialog open with the field focusable.
 */
package com.melrivik.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melrivik.R;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ToastUtils;

class NicknameConfirmListener implements View.OnClickListener {
    final UpdateNicknameDialog dialog;
    private final InputValidator validator;
    private final EditText input;

    NicknameConfirmListener(UpdateNicknameDialog nicknameDialog,
            EditText nicknameInput, InputValidator inputValidator) {
        dialog = nicknameDialog;
        input = nicknameInput;
        validator = inputValidator;
    }

    public void onClick(View view) {
        String nickname = input.getText().toString();
        // The empty-text toast does not end the handler; the validator check below still decides
        // whether to submit.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showLongToast(dialog.context, R.string.toast_nickname_is_null);
        }
        // On failure the field is made focusable so the user can correct it, and the dialog stays
        // open.
        if (!validator.isValidNickname(input)) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
        } else {
            if (dialog.listener != null) {
                // The raw typed text is passed, not a trimmed or truncated copy.
                dialog.listener.onNicknameSubmit(nickname);
            }
            // Dismissal happens even when no listener is set.
            this.dialog.dismiss();
        }
    }
}
