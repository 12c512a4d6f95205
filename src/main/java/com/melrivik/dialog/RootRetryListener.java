/*
 * Retry handler used below Lollipop: restarts the 30-second countdown and hides the retry row,
 * then calls onRetry.
 */
package com.melrivik.dialog;

import android.view.View;

class RootRetryListener implements View.OnClickListener {
    final RootPermissionDialog dialog;

    RootRetryListener(RootPermissionDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.resetCountDown();
        if(this.dialog.callback != null) {
            this.dialog.callback.onRetry();
        }

    }
}
