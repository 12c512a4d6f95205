/*
 * Callback for the earn-points task load. On success it passes the loader's hot items to the
 * header layout, appends the new items to taskList, refreshes the adapter and shows the content.
 * On error it shows the empty state.
 */
package com.melrivik.activities.find;

import com.melrivik.net.ApiCallback;

//赚取积分数据
class EarnPointTaskLoadCallback implements ApiCallback {
    final EarnPonitTaskActivity activity;

    EarnPointTaskLoadCallback(EarnPonitTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if ((this.activity != null) && (!this.activity.isFinishing()))
            this.activity.showEmpty();
    }

    @Override
    public void onSuccess(Object data) {
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            this.activity.headerLayout.setSimplePotentialGameBean(this.activity.taskLoader.getHotItems());
            // Items are appended to whatever taskList already holds rather than replacing it.
            this.activity.taskList.addAll(this.activity.taskLoader.getNewItems());
            this.activity.adapter.notifyDataSetChanged();
            this.activity.showContent();
        }
    }
}
