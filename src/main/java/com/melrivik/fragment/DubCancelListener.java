/*
 * Cancel listener for the dub-download progress dialog: it clears the fragment's loadingDialog
 * reference and cancels and drops any running FileDownloader, reaching the fragment through the
 * click listener's owner.
 */
package com.melrivik.fragment;

import android.content.DialogInterface;

class DubCancelListener implements
        android.content.DialogInterface.OnCancelListener {

    final DubDownloadClickListener owner;

    DubCancelListener(DubDownloadClickListener listener) {
        owner = listener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.owner.loadingDialog = null;
        if (null != owner.owner.dubDownloader) {
            owner.owner.dubDownloader.cancel();
            owner.owner.dubDownloader = null;
        }
    }
}
