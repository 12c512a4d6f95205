/*
 * Appends one more page of games and hides the footer on either outcome. It removes the scroll
 * listener once a page comes back short. loadMoreTask is cleared on every path, including a
 * finishing activity.
 */
package com.melrivik.activities;

import com.melrivik.bean.PosterGame;
import com.melrivik.net.ApiCallback;

import java.util.List;

class GameMoreNextPageCallback implements ApiCallback {

	final GameMoreActivity activity;

	GameMoreNextPageCallback(GameMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (!activity.isFinishing()) {
			// An error only hides the footer and leaves the scroll listener in place.
			activity.footerView.setContentVisible(false);
		}
		activity.loadMoreTask = null;
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (!activity.isFinishing()) {
			List<PosterGame> games = activity.loadMoreTask.getItems();
			activity.footerView.setContentVisible(false);
			// An empty page adds nothing. Because it is short, it still ends paging below.
			if (!games.isEmpty()) {
				activity.items.addAll(games);
				activity.adapter.notifyDataSetChanged();
			}
			// a short page is the last one
			if (games.size() != 10) {
				activity.listView.setOnScrollListener(null);
			}
		}
		activity.loadMoreTask = null;
	}

}
