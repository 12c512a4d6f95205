/*
 * Dismisses UpdateNicknameDialog on click, without calling its NicknameListener.
 */
package com.melrivik.dialog;

import android.view.View;

class NicknameCloseListener implements View.OnClickListener {
    final UpdateNicknameDialog dialog;

    NicknameCloseListener(UpdateNicknameDialog nicknameDialog) {
        dialog = nicknameDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
