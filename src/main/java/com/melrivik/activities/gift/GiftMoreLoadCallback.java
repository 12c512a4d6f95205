package com.melrivik.activities.gift;

import android.text.TextUtils;

import com.melrivik.net.ApiCallback;

import java.util.List;

class GiftMoreLoadCallback implements ApiCallback{

	final GiftMoreActivity activity;

	GiftMoreLoadCallback(final GiftMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		if (activity.isFinishing())
			return;
		// An empty nextCursor means the first page failed, so the empty view is shown. A failed
		// later page only hides the footer and allows a retry.
		if (TextUtils.isEmpty(activity.pageInfo.nextCursor))
			activity.showEmpty();
		else {
			activity.loadMoreFooter.setLoadingVisible(false);
			activity.moreRequest = null;
		}
	}

	@Override
	public void onSuccess(Object data) {
		if (activity.isFinishing())
			return;
		// Each page replaces pageInfo, so the cursor and totalCount come from the newest response.
		activity.pageInfo = activity.moreRequest.getResult();
		activity.refreshHeader();
		List items = activity.pageInfo.gifts;
		if (!items.isEmpty()) {
			activity.giftList.addAll(items);
			activity.adapter.notifyDataSetChanged();
		}
		activity.loadMoreFooter.setLoadingVisible(false);
		// moreRequest is cleared only while fewer items than totalCount are loaded. Once all are
		// loaded it stays set, which blocks further loads.
		if (activity.giftList.size() < activity.pageInfo.totalCount)
			activity.moreRequest = null; // 可能还有更多
		activity.showLoading();
	}
}
