/*
 * Receives a next-page result for RecordListFragment. While the host activity is alive, the footer
 * is hidden on success and on error, and a non-empty page is appended and shown. scrollTask is
 * always cleared, which lets onScroll request again.
 */
package com.melrivik.fragment;

import com.melrivik.bean.PostAuditBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

class RecordScrollLoadCallback implements ApiCallback {
    final RecordListFragment owner;

    RecordScrollLoadCallback(RecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int status, String message) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing())
            owner.footerView.setContentVisible(false);

        owner.scrollTask = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            owner.footerView.setContentVisible(false);

            List<PostAuditBean> items = owner.scrollTask.getItems();
            if (!items.isEmpty()) {
                owner.items.addAll(items);
                owner.adapter.notifyDataSetChanged();
            }

            // A short or empty page, for example 3 or 0 rows, detaches the scroll listener and
            // stops paging. Exactly 10 keeps it attached for another page.
            if (items.size() != 10)
                owner.listView.setOnScrollListener(null);
        }

        owner.scrollTask = null;
    }
}
