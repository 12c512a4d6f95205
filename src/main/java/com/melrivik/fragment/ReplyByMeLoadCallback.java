/*
 * Applies one reply page result to ReplyByMeFragment, whose list, adapter, footer and loadTask it
 * reads and writes. Both paths return at once, with loadTask still set, when the host activity is
 * gone or finishing.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

final class ReplyByMeLoadCallback implements ApiCallback {
    final ReplyByMeFragment owner;
    /**
     * True for pull-to-refresh loads, so the list is replaced instead of extended.
     */
    private final boolean reset;

    ReplyByMeLoadCallback(ReplyByMeFragment fragment, boolean flag) {
        owner = fragment;
        reset = flag;
    }

    @Override
    public void onError(int code, String message) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            return;
        } else {
            // Rows already shown stay visible when a later page fails; only an empty list switches
            // to the error view.
            if (owner.items.isEmpty()) {
                owner.showError();
            }
            owner.listView.onRefreshComplete();
            owner.footerView.setContentVisible(false);
            // Clearing loadTask lets the next scroll to the bottom retry the page.
            owner.loadTask = null;
            return;
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (owner.hostActivity == null || owner.hostActivity.isFinishing()) {
            return;
        } else {
            // The page is read from the fragment's current loadTask.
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

            // Only a full page of 10 reopens paging. With 7 replies loadTask stays set and
            // onScroll stops asking, until a pull replaces the task.
            if (replies.size() == 10)
                owner.loadTask = null;

            if (owner.items.isEmpty()) {
                owner.showErrorMessage(owner.hostActivity.getString(R.string.nodata_reply_to_other));
            } else {
                owner.showContent();
            }
            return;
        }
    }

}
