/*
 * Handles back-key releases for the non-cancelable update dialog. While the update button is
 * visible, the process ends with System.exit(0). While the progress area is visible, a toast says
 * the update is running and exit is not possible yet.
 */
package com.melrivik.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.melrivik.utils.ToastUtils;

class UpdateKeyListener implements DialogInterface.OnKeyListener {
    final UpdateDialog dialog;

    UpdateKeyListener(UpdateDialog updatedialog) {
        dialog = updatedialog;
    }

    public boolean onKey(DialogInterface dialoginterface, int keycode, KeyEvent keyevent) {
        if (keycode == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_UP) {
            if (dialog.greatUpdateView.getVisibility() == View.VISIBLE) {
                System.exit(0);
            }
            if (dialog.progressLayout.getVisibility() == View.VISIBLE) {
                ToastUtils.showToast(dialog.dialogContext, "正在更新，暂时不能退出，请稍后。");
            }
        }
        // Returning false leaves the event unconsumed, but because the dialog is not cancelable,
        // back still does not close it.
        return false;
    }
}
