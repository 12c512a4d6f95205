/*
 * Handles the first-page response for GotGiftFragment. A non-empty page fills the list and shows
 * it, and an empty page shows the no-gift message instead. Both outcomes clear firstPageLoader.
 */
package com.melrivik.fragment;

import com.melrivik.R;

import java.util.List;

import com.melrivik.net.ApiCallback;

class GotGiftFirstPageCallback implements ApiCallback {
  final GotGiftFragment owner;

    GotGiftFirstPageCallback(GotGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        if(this.owner.hostActivity != null && !this.owner.hostActivity.isFinishing()) {
            this.owner.showError();
        }

        this.owner.firstPageLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if(this.owner.hostActivity != null && !this.owner.hostActivity.isFinishing()) {
            List page = this.owner.firstPageLoader.getItems();
            // With zero gifts the list is never shown and the no-data text appears in its place.
            if(!page.isEmpty()) {
                this.owner.items.addAll(page);
                this.owner.adapter.notifyDataSetChanged();
                this.owner.showContent();
                // Unlike the game-video callback, this checks the size of the page itself. Exactly
                // 10 enables scroll paging, while for example 3 leaves it off.
                if(page.size() == 10) {
                    this.owner.listView.setOnScrollListener(this.owner);
                }
            } else {
                this.owner.showErrorMessage(this.owner.hostActivity.getString(R.string.nodata_my_gift));
            }
        }

        this.owner.firstPageLoader = null;
    }
}
