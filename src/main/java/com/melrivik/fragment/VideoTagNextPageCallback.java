/*
 * Handles a next-page result for VideoTagFragment. It hides the footer spinner, appends any videos
 * and refreshes the adapter. It removes the scroll listener when a page holds other than 10 items,
 * which ends paging. nextPageRequest is cleared in both outcomes so onScroll may start another
 * request.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class VideoTagNextPageCallback implements ApiCallback {

    final VideoTagFragment fragment;

    VideoTagNextPageCallback(VideoTagFragment fragment){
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
    public void onSuccess(Object o) {
        if(this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()){
            this.fragment.footerView.setContentVisible(false);
            List results = this.fragment.nextPageRequest.getItems();
            if(!results.isEmpty()){
                this.fragment.videos.addAll(results);
                this.fragment.adapter.notifyDataSetChanged();
            }
            // E.g. a page of 5 or 0 results means the tag has no more videos to fetch.
            if(results.size() != 10){
                this.fragment.listView.setOnScrollListener(null);
            }
        }
        this.fragment.nextPageRequest = null;
    }
}
