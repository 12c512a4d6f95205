/*
 * Handles the first-page result of the fans list. On success it appends the returned users to the
 * fragment's shared list, refreshes the adapter and shows content, or shows the no-fans message
 * when the page is empty. Scroll paging is turned on only when a full page of 10 arrived. Both
 * outcomes clear firstPageRequest so a later load can start.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class AtUserFansFirstPageCallback implements ApiCallback {

    final AtUserFansFragment fragment;

    AtUserFansFirstPageCallback(AtUserFansFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        // UI changes are skipped once the host activity is gone or finishing, but the request is
        // still cleared below.
        if(this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()){
            this.fragment.showError();
        }
        this.fragment.firstPageRequest = null;
    }

    @Override
    public void onSuccess(Object obj) {
        if(this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()) {
            List results = this.fragment.firstPageRequest.getItems();
            if (!results.isEmpty()) {
                this.fragment.users.addAll(results);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.showContent();
                // A page of exactly 10 means more may follow; e.g. 7 results leave the scroll
                // listener unset, so no next page is ever asked for.
                if (results.size() == 10) {
                    this.fragment.listView.setOnScrollListener(this.fragment);
                }
            }else{
                this.fragment.showErrorMessage(this.fragment.hostActivity.getString(R.string.nodata_fans));
            }
        }
        this.fragment.firstPageRequest = null;
    }
}
