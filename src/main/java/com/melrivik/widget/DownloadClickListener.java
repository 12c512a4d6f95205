package com.melrivik.widget;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;

/**
 * Acts on the state the DownloadView shows: open, install, a notice while downloading, and
 * otherwise (download, update, continue) a download.
 */
class DownloadClickListener implements View.OnClickListener {
    final DownloadView owner;

    DownloadClickListener(DownloadView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        // Before the view has a context, a click does nothing.
        if (owner.context == null) {
            return;
        }
        if (owner.statusCode == 100) {
            AppUtils.launchApp(owner.context, owner.packageName);
        } else if (owner.statusCode == 102 || owner.statusCode == 3) {
            AppUtils.installApk(owner.context, owner.apkPath);
        } else if (owner.statusCode == 1 || owner.statusCode == 2) {
            // Statuses 1 and 2 only show the notice, so tapping again does not start a second
            // download.
            ToastUtils.showToast(owner.context, owner.context.getResources().getString(R.string.toast_download_notice));
        } else {
            // Every other status code, including ones not listed above, starts a download.
            owner.startDownload();
        }
    }
}
