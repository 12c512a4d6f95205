package com.melrivik.activities.usercenter;

import com.melrivik.R;
import com.melrivik.api.ActionNotifier;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Callback for the first page of followed users; it resets loadTask only in some branches.
 */
class AttentionsLoadCallback implements ApiCallback {
    final AttentionsFriendsActivity activity;

    AttentionsLoadCallback(AttentionsFriendsActivity activity) {
        this.activity = activity;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int code, String message) {
        // The null check comes before isFinishing, but the line after the block dereferences
        // activity regardless.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.showEmpty();
            this.activity.listView.onRefreshComplete();
        }
        this.activity.loadTask = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object object) {
        if (this.activity != null && !this.activity.isFinishing()) {
            List simpleUserBeans = (List) this.activity.loadTask.getItems();
            if (!simpleUserBeans.isEmpty()) {
                // loadTask is cleared only on a full page of 10; shorter pages leave it set.
                if (simpleUserBeans.size() == 10) {
                    this.activity.loadTask = null;
                }
                this.activity.dataList.addAll(simpleUserBeans);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.showContent();
            } else {
                this.activity.showMessageAt(this.activity.getString(R.string.nodata_attention), (int) R.drawable.set_nvite_friends);
                this.activity.addNoDataMoreView();
                // An empty follow list shows the invite art with the add-friends link under it and fires
                // notifyStart.
                ActionNotifier.getInstance().notifyStart();
            }
            // The pull-to-refresh spinner is stopped in both branches.
            this.activity.listView.onRefreshComplete();
        }
    }
}
