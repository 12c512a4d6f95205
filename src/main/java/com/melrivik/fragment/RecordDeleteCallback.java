/*
 * Handles the reply to RecordListFragment's delete request. While the host activity is alive, both
 * outcomes close the progress dialog and toast the request's text. On success, the fragment's
 * pendingBean is removed from items, the adapter is refreshed, and the empty hint appears once the
 * list is empty. deleteTask is cleared even when the activity is finishing.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class RecordDeleteCallback implements ApiCallback {
    final RecordListFragment owner;

    RecordDeleteCallback(RecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int status, String message) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            owner.dismissDialog();
            ToastUtils.showLongToast(owner.hostActivity, owner.deleteTask.getText());
        }

        owner.deleteTask = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            owner.dismissDialog();

            // Removal goes by equality with the stored pendingBean, so it needs onDelete to have
            // recorded the same row that was tapped.
            owner.items.remove(owner.pendingBean);
            owner.adapter.notifyDataSetChanged();

            if (owner.items.isEmpty())
                owner.showEmptyHint();

            ToastUtils.showLongToast(owner.hostActivity, owner.deleteTask.getText());
        }

        owner.deleteTask = null;
    }
}
