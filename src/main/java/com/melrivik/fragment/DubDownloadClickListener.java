/*
 * Confirm handler of the dub notice dialog. It shows a ProgressDialog, then starts a
 * FileDownloader that saves the file at url as libsuplayer.so in the app files directory. The
 * dialog and the downloader are stored on the fragment so that DubCancelListener and
 * DubDownloadListener can reach and clear them.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ImageItemBean;
import com.melrivik.dialog.ProgressDialog;
import com.melrivik.download.manager.FileDownloader;
import com.melrivik.utils.AppUtils;

class DubDownloadClickListener implements View.OnClickListener {

    final LocalVideoFragment owner;
    private final String url;
    private final ImageItemBean video;

    DubDownloadClickListener(LocalVideoFragment fragment, String downloadUrl, ImageItemBean item) {
        owner = fragment;
        url = downloadUrl;
        video = item;
    }

    @Override
    public void onClick(View view) {
        owner.loadingDialog = new ProgressDialog(owner.hostActivity, true,
                owner.getString(R.string.text_loading_dub_file));
        // The cancel listener is attached before the download starts, so cancelling the dialog can
        // always find the downloader to stop.
        owner.loadingDialog.setOnCancelListener(new DubCancelListener(this));
        owner.loadingDialog.show();
        owner.dubDownloader = new FileDownloader(owner.hostActivity,
                AppUtils.getFilesDirWithSlash(owner.hostActivity), "libsuplayer.so",
                new DubDownloadListener(this, video));
        owner.dubDownloader.download(url);
    }
}
