/*
 * Handles the first page of the fans list. Errors show the empty state. A non-empty page is
 * appended to dataList and shown, and an empty page shows the no-fans message with the invite
 * image. loadTask is cleared after every outcome, even when the activity is finishing.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class FansLoadCallback implements ApiCallback {
    final FansActivity activity;

    FansLoadCallback(FansActivity activity) {
        this.activity = activity;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!this.activity.isFinishing()) {
            this.activity.showEmpty();
        }
        this.activity.loadTask = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object object) {
        if (!this.activity.isFinishing()) {
            List simpleUserBeans = (List) this.activity.loadTask.getItems();
            if (!simpleUserBeans.isEmpty()) {
                this.activity.dataList.addAll(simpleUserBeans);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.showContent();
                // a full page of 10 means more may follow
                if (simpleUserBeans.size() == 10) {
                    // Registering the activity as scroll listener enables further paging; a
                    // shorter page, e.g. 7 items, does not register it here.
                    this.activity.listView.setOnScrollListener(this.activity);
                }
            } else {
                this.activity.showMessageAt(this.activity.context.getString(R.string.nodata_fans), (int) R.drawable.set_nvite_friends);
            }
        }
        this.activity.loadTask = null;
    }
}
