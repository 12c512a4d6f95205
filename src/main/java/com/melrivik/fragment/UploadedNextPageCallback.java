/*
 * Handles a next-page result for UploadedVideoFragment. It hides the footer spinner, appends any
 * videos to the shared list and refreshes the adapter. It removes the scroll listener when a page
 * holds other than 10 items, which ends paging. nextPageRequest is cleared in both outcomes so
 * onScroll can start another.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class UploadedNextPageCallback implements ApiCallback {

    final UploadedVideoFragment fragment;

    UploadedNextPageCallback(UploadedVideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        if(this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()){
            this.fragment.footerView.setContentVisible(false);
        }
        this.fragment.nextPageRequest = null;
    }

    @Override
    public void onSuccess(Object obj) {
        if(this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()){
            List results = this.fragment.nextPageRequest.getItems();
            this.fragment.footerView.setContentVisible(false);
            if(!results.isEmpty()){
                this.fragment.videos.addAll(results);
                this.fragment.adapter.notifyDataSetChanged();
            }
            // E.g. 3 results means no more pages remain.
            if(results.size() != 10){
                this.fragment.listView.setOnScrollListener(null);
            }
        }
        this.fragment.nextPageRequest = null;
    }
}
