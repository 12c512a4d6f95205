/*
 * Handles the first-page response for the activities center screen. On success it appends the
 * loader's items to the activity's list and task holder and refreshes the adapter, and it turns on
 * scroll paging only when a full page came back. On failure it shows the empty state and a toast
 * with the error message. Both paths clear initialLoader afterwards.
 */
package com.melrivik.activities.find;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

//活动中心首页数据
class ActivitiesCenterFirstPageCallback implements ApiCallback {
	final ActivitiesCenterActivity activity;

	ActivitiesCenterFirstPageCallback(ActivitiesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errCode, String errMsg) {
		if ((this.activity != null) && (!this.activity.isFinishing())) {
			this.activity.showEmpty();
			ToastUtils.showLongToast(this.activity.context, errMsg);
		}
		this.activity.initialLoader = null;
	}

	@Override
	public void onSuccess(Object data) {
		this.activity.showContent();
		if ((this.activity != null) && (!this.activity.isFinishing())) {
			if ((this.activity.initialLoader.items != null)
					&& (this.activity.initialLoader.items.size() > 0)) {
				this.activity.itemList
						.addAll(this.activity.initialLoader.items);
				this.activity.holder.addTasks(this.activity.context,
						this.activity.initialLoader.items);
				this.activity.adapter.notifyDataSetChanged();
				// Exactly 10 items means a full page, so more may follow; 7 items, for example,
				// leaves the scroll listener unset and no further page is requested.
				if (this.activity.initialLoader.items.size() == 10) {
					this.activity.listView
							.setOnScrollListener(this.activity);
				}
			} else {
				this.activity.showMessageAt(this.activity
						.getString(R.string.nodata), 0);
			}
		}
		this.activity.initialLoader = null;
	}
}
