/*
 * Handles the first page of tag videos for VideoTagFragment. It appends the results to the shared
 * list and lets showContentOrEmpty refresh the adapter and choose content or the empty-tag
 * message. It enables scroll paging on a full page of 10. firstPageRequest is cleared in both
 * outcomes.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class VideoTagFirstPageCallback implements ApiCallback {

    final VideoTagFragment fragment;

    VideoTagFirstPageCallback(VideoTagFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        if((this.fragment.hostActivity != null) && !this.fragment.hostActivity.isFinishing()){
            this.fragment.showError();
        }
        this.fragment.firstPageRequest = null;
    }

    @Override
    public void onSuccess(Object o) {
        if((this.fragment.hostActivity != null) && !this.fragment.hostActivity.isFinishing()){
            this.fragment.showContent();
            List results = this.fragment.firstPageRequest.getItems();
            this.fragment.videos.addAll(results);
            this.fragment.showContentOrEmpty();
            // E.g. 8 results leave paging off, so no next page is ever requested.
            if (results.size() == 10) {
                this.fragment.listView.setOnScrollListener(this.fragment);
            }
        }
        this.fragment.firstPageRequest = null;
    }
}
