/*
 * Dismisses the activation-code dialog from its close button without copying the code.
 */
package com.melrivik.dialog;

import android.view.View;

class CdkeyObtainCloseListener implements View.OnClickListener {
    final CdkeyObtainDialog dialog;

    CdkeyObtainCloseListener(CdkeyObtainDialog cdkeyobtaindialog) {
        dialog = cdkeyobtaindialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
