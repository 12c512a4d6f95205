/*
 * PhoneRootAdapter sets this on the button of an item whose download is in progress. A tap only
 * shows a long toast with the download notice string and starts no task.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class DownloadNoticeListener implements View.OnClickListener {

    final PhoneRootAdapter adapter;

    DownloadNoticeListener(final PhoneRootAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtils
                .showLongToast(
                        this.adapter.context,
                        this.adapter.context.getResources().getString(R.string.toast_download_notice));
    }
}
