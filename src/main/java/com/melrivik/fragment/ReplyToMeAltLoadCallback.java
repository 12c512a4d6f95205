/*
 * Applies one page from CommentListLoader to ReplyToMeAltFragment's list and adapter. It ends the
 * pull header and footer spinner and decides through loadTask whether scroll paging may continue.
 * Nothing changes once the host activity is gone or finishing.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

final class ReplyToMeAltLoadCallback implements ApiCallback{
    final ReplyToMeAltFragment owner;
    /**
     * Set for pull-to-refresh loads; the old rows are dropped before the new page is added.
     */
    private final boolean reset;

    ReplyToMeAltLoadCallback(ReplyToMeAltFragment fragment, boolean flag) {
        owner = fragment;
        reset = flag;
    }

    @Override
    public void onError(int code, String message) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            return;
        } else {
            // A failed load hides nothing already shown; the error view appears only when the list
            // is still empty.
            if (owner.items.isEmpty()) {
                owner.showError();
            }
            owner.listView.onRefreshComplete();
            owner.footerView.setContentVisible(false);
            // A null loadTask lets scrolling to the bottom try the same offset again.
            owner.loadTask = null;
            return;
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            return;
        } else {
            // The page is taken from the fragment's current loadTask.
            List replies = owner.loadTask.getItems();
            owner.footerView.setContentVisible(false);
            if (reset) {
                owner.items.clear();
                owner.listView.onRefreshComplete();
            }
            if (!replies.isEmpty()) {
                owner.items.addAll(replies);
                owner.adapter.notifyDataSetChanged();
            }
            // A page of exactly 10 keeps paging open. A short page, say 4 replies, leaves loadTask
            // set, so only a pull can load again.
            if (replies.size() == 10)
                owner.loadTask = null;

            // An empty list after a refresh or first load shows the no-data text instead of the
            // rows.
            if (owner.items.isEmpty()) {
                owner.showErrorMessage(owner.hostActivity.getString(R.string.nodata_reply_to_me));
            } else {
                owner.showContent();
            }
            return;
        }
    }
}
