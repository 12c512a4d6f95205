/*
 * Forwards every message to RootPermissionDialog.handleCountDown, which ignores all but what=1.
 */
package com.melrivik.dialog;

import android.os.Handler;
import android.os.Message;

class RootPermissionHandler extends Handler {
    final RootPermissionDialog dialog;

    RootPermissionHandler(RootPermissionDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message message) {
        this.dialog.handleCountDown(message);
    }
}
