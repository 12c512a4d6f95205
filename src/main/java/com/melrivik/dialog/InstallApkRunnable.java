/*
 * Runs on the dialog's handler after a download completes: it stops progress callbacks, then
 * launches installation of the package at the dialog's apkPath.
 */
package com.melrivik.dialog;

import com.melrivik.utils.AppUtils;

class InstallApkRunnable implements Runnable {
    final UpdateProgressListener listener;

    InstallApkRunnable(UpdateProgressListener updateprogresslistener) {
        listener = updateprogresslistener;
    }

    public void run() {
        listener.dialog.unregisterListener();
        AppUtils.installApk(listener.dialog.dialogContext, listener.dialog.apkPath);
    }
}
