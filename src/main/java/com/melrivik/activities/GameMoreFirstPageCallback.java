/*
 * Handles the first page of the more-games list. It fills the list and enables scroll paging only
 * when the page is full. firstPageTask is cleared on both outcomes, even when the activity is
 * finishing.
 */
package com.melrivik.activities;

import com.melrivik.R;
import com.melrivik.bean.PosterGame;
import com.melrivik.net.ApiCallback;

import java.util.List;

class GameMoreFirstPageCallback implements ApiCallback{

	final GameMoreActivity activity;

	GameMoreFirstPageCallback(GameMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (!activity.isFinishing()) {
			activity.showEmpty();
		}
		activity.firstPageTask = null;
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (!activity.isFinishing()) {
			// Posts message 1 to the activity's handler with a one-second delay, before the result
			// is inspected.
			activity.handler.sendEmptyMessageDelayed(1, 1000L);
			List<PosterGame> games = activity.firstPageTask.getItems();
			if (!games.isEmpty()) {
				activity.items.addAll(games);
				activity.adapter.notifyDataSetChanged();
				activity.showContent();
				// a full page means more may follow
				if (games.size() == 10) {
					// The activity itself becomes the scroll listener. A page of 9 or fewer never
					// sets it, so the list does not page.
					activity.listView.setOnScrollListener(activity);
				}
			} else {
				activity.showMessageAt(activity.context.getString(R.string.nodata), 0);
			}
		}
		// The task is cleared on every path, so the finished task is not kept.
		activity.firstPageTask = null;
	}

}
