/*
 * Handles the response for the activities center's next page. On success it appends the loaded
 * items to the list and task holder, refreshes the adapter and hides the footer's loading content.
 * On error it shows a toast. moreLoader is cleared afterwards.
 */
package com.melrivik.activities.find;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

import java.util.List;

//活动中心 加载更多数据
class ActivitiesCenterNextPageCallback implements ApiCallback {
	final ActivitiesCenterActivity activity;

	ActivitiesCenterNextPageCallback(ActivitiesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errCode, String errMsg) {
		if ((this.activity != null) && (!this.activity.isFinishing())) {
			ToastUtils.showLongToast(this.activity.context, errMsg);
		}
		this.activity.moreLoader = null;
	}

	@Override
	public void onSuccess(Object data) {
		if ((this.activity == null) || (this.activity.isFinishing()))
			return;
		List categories = this.activity.moreLoader.items;
		this.activity.itemList.addAll(categories);
		this.activity.holder.addTasks(this.activity.context,
				this.activity.moreLoader.items);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.footerView.setContentVisible(false);

		// A page of other than 10 items ends paging. With 6 items the listener is removed, while a
		// full page of 10 keeps it so the next scroll can load more.
		if (categories.size() != 10)
			this.activity.listView.setOnScrollListener(null);
		this.activity.moreLoader = null;
	}
}
