package com.melrivik.activities.video;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Handles later pages for the home list and always clears loadMoreLoader so that the next page can
 * load.
 */
class MoreFromHomeRefreshCallback implements ApiCallback {

	final VideoMoreFromHomeActivity activity;

	MoreFromHomeRefreshCallback(VideoMoreFromHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		if (!activity.isFinishing()) {
			activity.footerView.setContentVisible(false);
		}
		activity.loadMoreLoader = null;
	}

	@Override
	public void onSuccess(Object obj) {
		if (!activity.isFinishing()) {
			activity.footerView.setContentVisible(false);
			List earlyResults = activity.loadMoreLoader.getItems();
			if (!earlyResults.isEmpty()) {
				activity.list.addAll(earlyResults);
				activity.adapter.notifyDataSetChanged();
			}
			// A short page means there is nothing more to load
			if (earlyResults.size() != 10) {
				activity.listView.setOnScrollListener(null);
			}
		}
		activity.loadMoreLoader = null;
	}
}
