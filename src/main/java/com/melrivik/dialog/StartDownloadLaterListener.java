/*
 * Starts the download from the non-normal update layout and keeps the dialog open. It queues the
 * package with DownloadManager, registers the progress listener and swaps the update button for
 * the progress bar.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;

class StartDownloadLaterListener implements View.OnClickListener {
    final UpdateDialog dialog;

    StartDownloadLaterListener(UpdateDialog updatedialog) {
        dialog = updatedialog;
    }

    public void onClick(View view) {
        // The third argument is the current version code as text, where StartDownloadClickListener
        // passes the app name.
        DownloadManager.getInstance(dialog.dialogContext).addApkTask(
                dialog.dialogContext,
                dialog.handler, AppUtils.getVersionCode(dialog.dialogContext) + "",
                dialog.dialogContext.getPackageName(),
                dialog.updateInfo.downloadAddr,
                "",
                dialog.apkPath,
                dialog.updateInfo.newSize);
        dialog.registerListener();
        dialog.greatUpdateView.setVisibility(View.GONE);
        dialog.progressLayout.setVisibility(View.VISIBLE);

        // Progress values later set by UpdateProgressRunnable are measured against this maximum,
        // the expected package size narrowed to int.
        dialog.progressBar.setMax((int) dialog.updateInfo.newSize);
    }
}
