/*
 * Handles the first page of uploaded videos for UploadedVideoFragment. When the host activity is
 * live it hides the footer, appends the videos and shows content, or shows the empty-video message
 * when none arrived. A full page of 10 turns on scroll paging.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class UploadedFirstPageCallback implements ApiCallback {

    final UploadedVideoFragment fragment;

    UploadedFirstPageCallback(UploadedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        // When the activity is gone or finishing it returns at once, so no state changes,
        // firstPageRequest included.
        if (this.fragment.hostActivity == null || this.fragment.hostActivity.isFinishing()) {
            return;
        }

        // The error layer is shown only while nothing is listed, so videos already shown stay
        // visible.
        if (this.fragment.videos.isEmpty()) {
            this.fragment.showError();
        }

        this.fragment.footerView.setContentVisible(false);
        this.fragment.firstPageRequest = null;
    }

    @Override
    public void onSuccess(Object data) {
        if (this.fragment.hostActivity == null || this.fragment.hostActivity.isFinishing()) {
            return;
        }

        List list = this.fragment.firstPageRequest.getItems();
        this.fragment.footerView.setContentVisible(false);

        if (!list.isEmpty()) {
            this.fragment.videos.addAll(list);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.showContent();
            if (list.size() == 10) {
                this.fragment.listView.setOnScrollListener(this.fragment);
            }
        } else {
            this.fragment.showErrorMessage(this.fragment.hostActivity.getString(R.string.nodata_localvideo));
        }
    }
}
