/*
 * Install button of the non-normal update layout, used when a finished download is on record. It
 * installs the file at the record's link path if that file exists. Otherwise it deletes the record
 * keyed by its desc and shows a long toast. Unlike InstallUpdateClickListener, it leaves the
 * dialog open in both cases.
 */
package com.melrivik.dialog;

import android.view.View;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.bean.SubItem;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;

import java.io.File;

class InstallDownloadedListener implements View.OnClickListener {
    final UpdateDialog dialog;
    private final SubItem downloadItem;

    InstallDownloadedListener(UpdateDialog updatedialog, SubItem item) {
        dialog = updatedialog;
        downloadItem = item;
    }

    public void onClick(View view) {
        if (new File(downloadItem.link).exists()) {
            AppUtils.installApk(dialog.dialogContext, downloadItem.link);
        } else {
            DownloadManager.getInstance(dialog.dialogContext).deleteApkRecord(downloadItem.desc);
            Toast.makeText(dialog.dialogContext, R.string.file_not_exist_and_reinstall, Toast.LENGTH_LONG).show();
        }
    }
}
