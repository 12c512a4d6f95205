/*
 * Handles a next-page response for GotGiftFragment. It hides the footer, appends any returned
 * gifts, and stops paging when the page has fewer or more than 10. It clears nextPageLoader in
 * every case so another request can start.
 */
package com.melrivik.fragment;

import java.util.List;

import com.melrivik.net.ApiCallback;

class GotGiftNextPageCallback implements ApiCallback {
  final GotGiftFragment owner;

    GotGiftNextPageCallback(GotGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        if(this.owner.hostActivity != null && !this.owner.hostActivity.isFinishing()) {
            this.owner.footerView.setContentVisible(false);
        }

        this.owner.nextPageLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if(this.owner.hostActivity != null && !this.owner.hostActivity.isFinishing()) {
            List page = this.owner.nextPageLoader.getItems();
            this.owner.footerView.setContentVisible(false);
            // An empty page adds nothing, and because 0 is not 10 it also ends paging.
            if(!page.isEmpty()) {
                this.owner.items.addAll(page);
                this.owner.adapter.notifyDataSetChanged();
            }

            if(page.size() != 10) {
                this.owner.listView.setOnScrollListener(null);
            }
        }

        this.owner.nextPageLoader = null;
    }
}
