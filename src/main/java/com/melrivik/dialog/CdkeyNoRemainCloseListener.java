/*
 * Dismisses the "no codes left" notice when its close button is clicked, and does nothing else.
 */
package com.melrivik.dialog;

import android.view.View;

class CdkeyNoRemainCloseListener implements View.OnClickListener {
    final CdkeyNoRemainDialog dialog;

    CdkeyNoRemainCloseListener(CdkeyNoRemainDialog cdkeynoremaindialog) {
        dialog = cdkeynoremaindialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
