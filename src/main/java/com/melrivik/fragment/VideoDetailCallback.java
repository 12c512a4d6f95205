/*
 * Handles each page for VideoDetailListFragment. On success it hides the footer, merges a
 * non-empty page into the shared videos list and refreshes the adapter. It then shows content, or
 * the sort-specific empty message when the list is still empty. On error it shows the error layer
 * only when no videos are listed.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ListUtils;

import java.util.List;

class VideoDetailCallback implements ApiCallback {

    final VideoDetailListFragment fragment;

    VideoDetailCallback(VideoDetailListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        if((this.fragment.hostActivity != null) && !(this.fragment.hostActivity.isFinishing())){
            this.fragment.footerView.setContentVisible(false);
            // Clearing request lets onScroll or reloadData start another page.
            this.fragment.request = null;
            if(this.fragment.videos.isEmpty()){
                this.fragment.showError();
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if((this.fragment.hostActivity != null) && !(this.fragment.hostActivity.isFinishing())){
            this.fragment.footerView.setContentVisible(false);
            List results = this.fragment.request.getItems();
            if(!results.isEmpty()){
                // request is cleared only for a non-empty page; after an empty page it stays set,
                // so onScroll starts no further load.
                this.fragment.request = null;
                // Merge takes every result of the fetched page.
                ListUtils.mergeWithLimit(this.fragment.videos, results, results.size());
                this.fragment.adapter.notifyDataSetChanged();
            }
            if(!this.fragment.videos.isEmpty()){
                this.fragment.showContent();
            }else{
                this.fragment.showEmptyMessage();
            }
        }
    }
}
