/*
 * Callback for refreshing the earn-points task list. On success it replaces taskList with
 * claimLoader's list, then refreshes the list and shows a success toast if adapter and
 * headerLayout exist. On error it shows a failure toast. When the activity is still alive, both
 * outcomes set needLogin to true, which lets EarnPointTaskClickListener trigger another load.
 */
package com.melrivik.activities.find;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

//赚取积分任务
class EarnPointTaskRefreshCallback implements ApiCallback {
    final EarnPonitTaskActivity activity;

    EarnPointTaskRefreshCallback(EarnPonitTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.toast_refresh_fail));
            this.activity.needLogin = true;
        }
    }

    @Override
    public void onSuccess(Object data) {
        if ((this.activity == null) || (this.activity.isFinishing()))
            return;
        // The list is cleared first so the refreshed tasks replace the old ones instead of being
        // added after them.
        this.activity.taskList.clear();
        this.activity.taskList.addAll(this.activity.claimLoader.getList());
        if ((this.activity.adapter != null) && (this.activity.headerLayout != null)) {
            this.activity.adapter.notifyDataSetChanged();
            ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.toast_refresh_success));
        }
        this.activity.needLogin = true;
    }
}
