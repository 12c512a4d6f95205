/*
 * Handles a next-page result for AtUserFansFragment. It hides the footer spinner, appends any
 * users and refreshes the adapter. When a page comes back with other than 10 users it removes the
 * scroll listener, which ends paging. nextPageRequest is cleared in both outcomes so onScroll may
 * start the next request.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class AtUserFansNextPageCallback implements ApiCallback {

    final AtUserFansFragment fragment;

    AtUserFansNextPageCallback(AtUserFansFragment fragment){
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
        if (this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()){
            this.fragment.footerView.setContentVisible(false);
            List results = this.fragment.nextPageRequest.getItems();
            if(!results.isEmpty()){
                this.fragment.users.addAll(results);
                this.fragment.adapter.notifyDataSetChanged();
            }
            // A short page, e.g. 4 or 0 results, means the end of the list was reached.
            if(results.size() != 10){
                this.fragment.listView.setOnScrollListener(null);
            }
        }
        this.fragment.nextPageRequest = null;
    }
}
