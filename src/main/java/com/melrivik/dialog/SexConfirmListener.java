/*
 * Reports the chosen sex. With a nonzero value and a listener, it dismisses the dialog and then
 * calls onSexSelected. Without a listener the dialog stays open, and a zero value only prompts the
 * user with a long toast.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class SexConfirmListener implements View.OnClickListener {
    final UpdateSexDialog dialog;

    SexConfirmListener(UpdateSexDialog updatesexdialog) {
        dialog = updatesexdialog;
    }

    public void onClick(View view) {
        if (dialog.sex != 0) {
            if (dialog.listener != null) {
                dialog.dismiss();
                dialog.listener.onSexSelected(dialog.sex);
            }
        } else {
            ToastUtils.showLongToast(dialog.context, R.string.text_select_sex_please);
        }
    }
}
