/*
 * Handles a further page of followed users for the follow list. Both outcomes hide the footer
 * loading view, and on success the returned users are appended to dataList and the adapter is
 * redrawn.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;

import java.util.List;

class AttentionsMoreCallback implements ApiCallback {
    final AttentionsFriendsActivity activity;

    AttentionsMoreCallback(AttentionsFriendsActivity activity) {
        this.activity = activity;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int code, String message) {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.footerView.setContentVisible(false);
            // Here loadTask is cleared only while the activity is still running.
            this.activity.loadTask = null;
        }
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object object) {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.footerView.setContentVisible(false);
            // Reads the result from loadTask, the same field the first-page loader uses.
            List simpleUserBeans = (List) this.activity.loadTask.getItems();
            if (!simpleUserBeans.isEmpty()) {
                // A full page of 10 clears loadTask; a shorter non-empty page leaves it set, and
                // an empty page neither appends nor clears.
                if (simpleUserBeans.size() == 10) {
                    this.activity.loadTask = null;
                }
                this.activity.dataList.addAll(simpleUserBeans);
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
