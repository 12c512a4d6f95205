/*
 * Runs on the dialog's handler after a download error and first stops progress callbacks. For a
 * normal update it only shows a toast. For any other type it swaps the progress area back for the
 * update button, relabelled as retry.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class RetryUpdateRunnable implements Runnable {
    final UpdateProgressListener listener;

    RetryUpdateRunnable(UpdateProgressListener updateprogresslistener) {
        listener = updateprogresslistener;
    }

    public void run() {
        listener.dialog.unregisterListener();
        // In the normal layout, greatUpdateView and progressLayout are never assigned, so only the
        // non-normal branch touches them.
        if (listener.dialog.updateInfo.type != null && listener.dialog.updateInfo.type.equals("normal")) {
            ToastUtils.showToast(listener.dialog.dialogContext, R.string.toast_common_retry);
        } else {
            listener.dialog.greatUpdateView.setVisibility(View.VISIBLE);
            listener.dialog.progressLayout.setVisibility(View.GONE);
            listener.dialog.greatUpdateView.setText(R.string.dialog_retry);
            ToastUtils.showToast(listener.dialog.dialogContext, R.string.toast_retry);
        }
    }
}
