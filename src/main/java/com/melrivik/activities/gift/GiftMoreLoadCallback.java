package com.melrivik.activities.gift;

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
		// No game yet means the first page failed, so the empty view is shown. A failed
		// later page only hides the footer and allows a retry.
		if (activity.game == null)
			activity.showEmpty();
		else {
			activity.footerView.setContentVisible(false);
			activity.request = null;
		}
	}

	@Override
	public void onSuccess(Object data) {
		if (activity.isFinishing())
			return;
		// Each page replaces game, so totalCount comes from the newest response.
		activity.game = activity.request.getDetail();
		activity.bindGameInfo();
		List items = activity.game.gifts;
		if (!items.isEmpty()) {
			activity.items.addAll(items);
			activity.adapter.notifyDataSetChanged();
		}
		activity.footerView.setContentVisible(false);
		// request is cleared only while fewer items than totalCount are loaded. Once all are
		// loaded it stays set, which blocks further loads.
		if (activity.items.size() < activity.game.totalCount)
			activity.request = null; // 可能还有更多
		activity.showContent();
	}
}
