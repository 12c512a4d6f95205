/*
 * Handles a next-page response for GameVideoFragment. While the activity is alive, it appends the
 * page, turns paging off when the page is short, refreshes the list, hides the footer's loading
 * content and clears nextPageLoader so the next scroll can request again.
 */
package com.melrivik.fragment;

import java.util.List;

import com.melrivik.net.ApiCallback;

class GameVideoNextPageCallback implements ApiCallback {
  final GameVideoFragment owner;

    GameVideoNextPageCallback(GameVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        if(this.owner.hostActivity != null && !this.owner.hostActivity.isFinishing()) {
            // nextPageLoader is cleared only inside this check, so a later scroll to the end can
            // retry the failed page.
            this.owner.footerView.setContentVisible(false);
            this.owner.nextPageLoader = null;
        }

    }

    @Override
    public void onSuccess(Object result) {
        if(this.owner.hostActivity != null && !this.owner.hostActivity.isFinishing()) {
            List page = this.owner.nextPageLoader.getItems();
            this.owner.items.addAll(page);
            // A page of any size other than 10 is treated as the last one. For example, 4 items
            // remove the scroll listener.
            if(page.size() != 10) {
                this.owner.listView.setOnScrollListener(null);
            }

            this.owner.adapter.notifyDataSetChanged();
            this.owner.footerView.setContentVisible(false);
            this.owner.nextPageLoader = null;
        }

    }
}
