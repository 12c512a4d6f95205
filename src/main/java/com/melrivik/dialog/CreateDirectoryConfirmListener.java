/*
 * Confirm handler for CreateDirectoryDialog: reads the typed name and creates that folder under
 * the dialog's directory. It reports the outcome by toast and, on success, passes the bare name
 * (not the full path) to the dialog's callback.
 */
package com.melrivik.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

import java.io.File;

class CreateDirectoryConfirmListener implements View.OnClickListener {
    final CreateDirectoryDialog dialog;
    private final EditText input;

    CreateDirectoryConfirmListener(CreateDirectoryDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    public void onClick(View view) {
        String name = this.input.getText().toString();
        // An empty name only shows a toast; the dialog is still dismissed below.
        if(TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(this.dialog.context, R.string.toast_directory_is_null);
        } else {
            // For example, directory "/sdcard/dub" and name "a" give "/sdcard/dub/a".
            File dir = new File(this.dialog.directory, name + "/");

            try {
                // A false result from mkdirs shows the failure toast unless the folder already
                // exists.
                if(!dir.mkdirs() && !dir.isDirectory()) {
                    throw new IllegalStateException("Directory not created");
                }
                ToastUtils.showLongToast(this.dialog.context, R.string.toast_directory_create_success);
                if(this.dialog.callback != null) {
                    this.dialog.callback.onCreated(name);
                }
            } catch (Exception ex) {
                // Also reached when mkdirs throws a runtime exception such as SecurityException;
                // the callback is not called.
                ToastUtils.showLongToast(this.dialog.context, R.string.toast_directory_create_fail);
            }
        }

        // Runs on every path, so one tap always closes the dialog whatever the result.
        this.dialog.dismiss();
    }
}
