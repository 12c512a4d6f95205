/*
 * Restores the default video path: it saves AppUtils' video directory into AppPrefs as the local
 * video path, then closes the dialog.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;

class StorageResetListener implements View.OnClickListener {
    final StoragePathDialog dialog;

    StorageResetListener(StoragePathDialog storagepathdialog) {
        dialog = storagepathdialog;
    }

    public void onClick(View view){
        AppPrefs.saveLocalVideo(dialog.context, AppUtils.getVideoDir(dialog.getContext()));
        dialog.dismiss();
    }
}
