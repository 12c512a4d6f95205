/*
 * Closes the normal update dialog from its "next time" button without starting a download.
 */
package com.melrivik.dialog;

import android.view.View;

class UpdateCloseListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateCloseListener(UpdateDialog updatedialog) {
        dialog = updatedialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
