/*
 * Confirms the game-choice dialog: it closes the dialog first and then notifies the callback, but
 * only when one was supplied.
 */
package com.melrivik.dialog;

import android.view.View;

class ChoiceGameConfirmListener implements View.OnClickListener {
    final ChoiceGameDialog dialog;

    ChoiceGameConfirmListener(ChoiceGameDialog choicegamedialog) {
        dialog = choicegamedialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onConfirm();
    }
}
