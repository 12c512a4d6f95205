/*
 * Handles a next-page result for AtUserFragment. It hides the footer spinner, appends any items
 * from pageTask and refreshes the adapter. It drops the scroll listener when other than 10 items
 * come back. pageTask is cleared in both outcomes so another page may be requested.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class PagedNextPageCallback implements ApiCallback {

    final AtUserFragment fragment;

    PagedNextPageCallback(AtUserFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        if(this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()){
            this.fragment.footerView.setContentVisible(false);
        }
        this.fragment.pageTask = null;
    }

    @Override
    public void onSuccess(Object obj) {
        if((this.fragment.hostActivity != null) && !this.fragment.hostActivity.isFinishing()){
            this.fragment.footerView.setContentVisible(false);
            List results = this.fragment.pageTask.getItems();
            if(!results.isEmpty()) {
                this.fragment.items.addAll(results);
                this.fragment.adapter.notifyDataSetChanged();
            }
            // E.g. a page of 6 ends paging, while a page of 10 keeps it going.
            if(results.size() != 10){
                this.fragment.listView.setOnScrollListener(null);
            }
        }
        this.fragment.pageTask = null;
    }
}
