package com.melrivik.activities.video;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Handles later pages for the home list and always clears moreRequest so that the next page can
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
			activity.footerView.setLoading(false);
		}
		activity.moreRequest = null;
	}

	@Override
	public void onSuccess(Object obj) {
		if (!activity.isFinishing()) {
			activity.footerView.setLoading(false);
			List earlyResults = activity.moreRequest.getResultList();
			if (!earlyResults.isEmpty()) {
				activity.videoList.addAll(earlyResults);
				activity.adapter.notifyDataSetChanged();
			}
			// A short page means there is nothing more to load
			if (earlyResults.size() != 10) {
				activity.listView.setOnScrollListener(null);
			}
		}
		activity.moreRequest = null;
	}
}
