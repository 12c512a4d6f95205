/*
 * Applies one page from PageListLoader to ReplyToMeFragment. It adds the page to the list, ends
 * the pull header and footer spinner, and reopens scroll paging through loadTask only after a full
 * page or an error. Results are dropped once the host activity is gone or finishing.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

final class ReplyToMeLoadCallback implements ApiCallback {
    final ReplyToMeFragment owner;
    /**
     * True for pull-to-refresh loads, which replace the list rather than extend it.
     */
    private final boolean reset;

    ReplyToMeLoadCallback(ReplyToMeFragment fragment, boolean flag) {
        owner = fragment;
        reset = flag;
    }

    @Override
    public void onError(int code, String message) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            return;
        }
        // On an error existing rows stay; only an empty list switches to the error view.
        if (owner.items.isEmpty()) {
            owner.showError();
        }
        owner.listView.onRefreshComplete();
        owner.footerView.setContentVisible(false);
        // Clearing loadTask lets the next bottom scroll retry.
        owner.loadTask = null;
    }

    @Override
    public void onSuccess(Object data) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            return;
        }

        // Reads the page from the fragment's current loadTask.
        List replies = owner.loadTask.getItems();
        owner.footerView.setContentVisible(false);
        if(this.reset) {
            owner.items.clear();
            owner.listView.onRefreshComplete();
        }

        if(!replies.isEmpty()) {
            owner.items.addAll(replies);
            owner.adapter.notifyDataSetChanged();
        }

        // Exactly 10 replies keep paging open; 5 would leave loadTask set and end scroll loads
        // until a pull.
        if(replies.size() == 10) {
            owner.loadTask = null;
        }

        if (owner.items.isEmpty()) {
            owner.showErrorMessage(owner.hostActivity.getString(R.string.nodata_reply_at_me));
        } else {
            owner.showContent();
        }
    }
}
