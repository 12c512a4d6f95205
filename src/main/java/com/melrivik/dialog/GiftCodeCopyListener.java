/*
 * Copies the dialog's cdkey to the clipboard, shows the copy-success toast and dismisses the
 * dialog, all through the dialog's own context.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.ClipboardHelper;
import com.melrivik.utils.ToastUtils;

class GiftCodeCopyListener implements View.OnClickListener {
    final AmoyExchangeDialog dialog;

    GiftCodeCopyListener(AmoyExchangeDialog couponDialog) {
        dialog = couponDialog;
    }

    public void onClick(View view) {
        ClipboardHelper.copyText(dialog.context, dialog.cdkey);
        ToastUtils.showToast(dialog.context,
                R.string.toast_gift_copy_success);
        dialog.dismiss();
    }
}
