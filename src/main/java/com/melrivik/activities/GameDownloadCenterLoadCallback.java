/*
 * Handles the download list result by replacing the activity's items with the task's first list
 * followed by its second. The first game of each non-empty list is marked selected before it is
 * added, so up to two items start selected. An error shows the empty state.
 */
package com.melrivik.activities;

import com.melrivik.bean.PosterGame;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Rebuilds the download list from the online games followed by the console games.
 */
class GameDownloadCenterLoadCallback implements ApiCallback {

	final GameDownloadCenterActivity activity;

	GameDownloadCenterLoadCallback(GameDownloadCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (activity != null && !activity.isFinishing()) {
			activity.showEmpty();
		}
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (activity != null && !activity.isFinishing()) {
			// Clearing first makes a repeated load replace the old items instead of appending to
			// them.
			activity.items.clear();

			List<PosterGame> games = activity.downloadListTask.first;
			if (!games.isEmpty()) {
				((PosterGame)games.get(0)).selected = true;
			}
			activity.items.addAll(games);
			games = activity.downloadListTask.second;
			if (!games.isEmpty()) {
				((PosterGame)games.get(0)).selected = true;
			}
			activity.items.addAll(games);
			activity.adapter.notifyDataSetChanged();
			// When both lists are empty, the message at position 0 is shown instead of the empty
			// state that errors use.
			if (activity.items.isEmpty()) {
				activity.showMessageAt("暂无任何游戏可下载~", 0);
			} else {
				activity.showContent();
			}
		}
	}

}
