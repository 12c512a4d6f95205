/*
 * Handles a further page of fans. It hides the footer in both outcomes, appends a non-empty page
 * to dataList, and clears loadMoreTask afterwards whether or not the activity is finishing.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;

import java.util.List;

class FansMoreCallback implements ApiCallback {
    final FansActivity activity;

    FansMoreCallback(FansActivity activity) {
        this.activity = activity;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!this.activity.isFinishing()) {
            this.activity.footerView.setContentVisible(false);
        }
        this.activity.loadMoreTask = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object object) {
        if (!this.activity.isFinishing()) {
            this.activity.footerView.setContentVisible(false);
            List simpleUserBeans = (List) this.activity.loadMoreTask.getItems();
            if (!simpleUserBeans.isEmpty()) {
                this.activity.dataList.addAll(simpleUserBeans);
                this.activity.adapter.notifyDataSetChanged();
            }
            // a page shorter than 10 means the end was reached
            if (simpleUserBeans.size() != 10) {
                // Removing the scroll listener stops scroll-driven loads; e.g. a page of 4 or 0
                // items detaches it, while exactly 10 keeps paging.
                this.activity.listView.setOnScrollListener(null);
            }
        }
        this.activity.loadMoreTask = null;
    }
}
