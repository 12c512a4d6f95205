/*
 * "Update now" action of the normal update dialog. It queues the package download with
 * DownloadManager, registers the dialog's progress listener, closes the dialog and tells the user
 * the update continues in the background.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.R;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.ToastUtils;

class StartDownloadClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    StartDownloadClickListener(UpdateDialog updatedialog) {
        dialog = updatedialog;
    }

    public void onClick(View view) {
        DownloadManager.getInstance(dialog.dialogContext).addApkTask(
                dialog.dialogContext,
                dialog.handler,
                dialog.dialogContext.getString(R.string.app_name),
                dialog.dialogContext.getPackageName(),
                dialog.updateInfo.downloadAddr,
                "",
                dialog.apkPath,
                dialog.updateInfo.newSize);
        // The listener stays registered after dismiss, so completion or error callbacks still
        // reach InstallApkRunnable or RetryUpdateRunnable, which unregister it.
        dialog.registerListener();
        dialog.dismiss();
        ToastUtils.showToast(dialog.dialogContext, R.string.toast_back_update);
    }
}
