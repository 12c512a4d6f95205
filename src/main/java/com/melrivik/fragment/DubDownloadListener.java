/*
 * Reports the dub library download back to the fragment, reaching it through the click listener's
 * owner. onProgress forwards the value to the progress dialog while it is showing. onDone closes
 * the dialog and shows the download-failed toast. onError stores its argument as the file MD5,
 * closes the dialog and opens the dub screen for the video.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.bean.ImageItemBean;
import com.melrivik.download.manager.TaskCallback;
import com.melrivik.utils.ToastUtils;

class DubDownloadListener implements TaskCallback {

    final DubDownloadClickListener owner;
    private final ImageItemBean video;

    DubDownloadListener(DubDownloadClickListener listener, ImageItemBean item) {
        owner = listener;
        video = item;
    }

    @Override
    public void onProgress(int progress) {
        if (owner.owner.loadingDialog != null && owner.owner.loadingDialog.isShowing()) {
            owner.owner.loadingDialog.setProgress(progress);
        }
    }

    @Override
    public void onDone() {
        if (owner.owner.loadingDialog != null)
            owner.owner.loadingDialog.dismiss();
        ToastUtils.showToast(owner.owner.hostActivity,
                owner.owner.getString(R.string.toast_download_fail));
    }

    @Override
    public void onError(String md5) {
        // The value saved under dub_file_md5 is what verifyDubFile later compares with the file's
        // own MD5.
        owner.owner.prefs.commitString("dub_file_md5", md5);
        if (owner.owner.loadingDialog != null) {
            owner.owner.loadingDialog.dismiss();
        }
        owner.owner.openFile(video);
    }
}
