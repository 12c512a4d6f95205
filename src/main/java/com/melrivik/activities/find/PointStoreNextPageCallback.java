/*
 * Callback for the point store's next page. It hides the footer's loading content, appends and
 * shows any returned categories, and detaches the scroll listener when the page is not full. It
 * clears nextPageRequest so onScroll can start another request.
 */
package com.melrivik.activities.find;

import com.melrivik.net.ApiCallback;

import java.util.List;

//积分商城 加载更多数据
class PointStoreNextPageCallback implements ApiCallback {
	final PointStoreActivity activity;

	PointStoreNextPageCallback(PointStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errCode, String errMsg) {
		if ((this.activity != null) && (!this.activity.isFinishing())) {
			this.activity.footerView.setContentVisible(false);
		}
		this.activity.nextPageRequest = null;
	}

	@Override
	public void onSuccess(Object data) {
		if ((this.activity != null) && (!this.activity.isFinishing())) {
			this.activity.footerView.setContentVisible(false);
			List categories = this.activity.nextPageRequest.getCategories();
			if (!categories.isEmpty()) {
				this.activity.items.addAll(categories);
				this.activity.adapter.notifyDataSetChanged();
			}
			// 10 categories keep paging on; 3 or 0 mark the end and detach the listener.
			if (categories.size() != 10)
				this.activity.listView
						.setOnScrollListener(null);
		}
		this.activity.nextPageRequest = null;
	}
}
