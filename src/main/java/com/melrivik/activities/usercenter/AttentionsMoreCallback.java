package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Callback for further pages of followed users.
 */
class AttentionsMoreCallback implements ApiCallback {
    final AttentionsFriendsActivity activity;

    AttentionsMoreCallback(AttentionsFriendsActivity activity) {
        this.activity = activity;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int code, String message) {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.footer.setLoading(false);
            // Here friendsRequest is cleared only while the activity is still running.
            this.activity.friendsRequest = null;
        }
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object object) {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.footer.setLoading(false);
            // Reads the result from friendsRequest, the same field the first-page loader uses.
            List simpleUserBeans = (List) this.activity.friendsRequest.getResult();
            if (!simpleUserBeans.isEmpty()) {
                // As in the first load, only a full page of 10 clears the request field.
                if (simpleUserBeans.size() == 10) {
                    this.activity.friendsRequest = null;
                }
                this.activity.friends.addAll(simpleUserBeans);
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
