/*
 * Callback for the point store's first page. On success it appends the request's categories to
 * items and refreshes the adapter, then shows a no-data message if nothing came back. Otherwise it
 * shows the content and, on a full page, attaches the activity as scroll listener. On error it
 * shows the empty state, and firstPageRequest is cleared either way.
 */
package com.melrivik.activities.find;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

//积分商品首页数据
class PointStoreFirstPageCallback implements ApiCallback {
	final PointStoreActivity activity;

	PointStoreFirstPageCallback(PointStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errCode, String errMsg) {
		if ((this.activity != null) && (!this.activity.isFinishing())) {
			this.activity.showEmpty();
		}
		this.activity.firstPageRequest = null;
	}

	@Override
	public void onSuccess(Object data) {
		if ((this.activity != null) && (!this.activity.isFinishing())) {
			this.activity.items.addAll(this.activity.firstPageRequest
					.getCategories());
			this.activity.adapter.notifyDataSetChanged();
			if (this.activity.items.isEmpty()) {
				this.activity.showMessageAt(
						this.activity
								.getString(R.string.nodata), 0);
			} else {
				// Only exactly 10 items enable paging; 8 items leave the list without a scroll
				// listener.
				if (this.activity.items.size() == 10)
					this.activity.listView
							.setOnScrollListener(this.activity);
				this.activity.showContent();
			}
		}
		this.activity.firstPageRequest = null;
	}
}
