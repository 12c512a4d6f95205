/*
 * Dismisses the AmoyExchangeDialog it was built with when the clicked view fires.
 */
package com.melrivik.dialog;

import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final AmoyExchangeDialog dialog;

    DialogDismissListener2(AmoyExchangeDialog amoyexchangedialog) {
        dialog = amoyexchangedialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
