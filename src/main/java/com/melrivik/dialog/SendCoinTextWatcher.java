/*
 * Parses the coin input after every edit into SendCoinDialog.coinCount, resetting negatives to 0
 * and showing a toast for negative or unparseable text.
 */
package com.melrivik.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class SendCoinTextWatcher implements TextWatcher {
    final SendCoinDialog dialog;

    SendCoinTextWatcher(SendCoinDialog dialog) {
        this.dialog = dialog;
    }

    public void afterTextChanged(Editable editable) {
        try {
            // Runs for edits typed by the user and for setText calls from the dialog and the plus
            // and minus buttons.
            dialog.coinCount = Integer.parseInt(editable.toString());
            if (dialog.coinCount < 0) {
                ToastUtils.showLongToast(dialog.context,
                        dialog.context.getResources().getString(R.string.toast_no_navigative_number));
                dialog.coinCount = 0;
                // This setText runs the watcher again; "0" parses cleanly, so it stops after one
                // more pass.
                dialog.numberInput.setText("0");
            }
        } catch (Exception error) {
            ToastUtils.showLongToast(dialog.context,
                    dialog.context.getResources().getString(R.string.toast_enter_normal_number));
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
