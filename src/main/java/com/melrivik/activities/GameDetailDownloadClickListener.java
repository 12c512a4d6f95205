package com.melrivik.activities;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the game's video zone only once the detail has loaded.
 */
class GameDetailDownloadClickListener implements View.OnClickListener {

	final GameDetailActivity activity;

	GameDetailDownloadClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		// Before the detail arrives, detail is null and the click does nothing.
		if (activity.detailTask.detail != null) {
			AppNavigator.openVideoDetail(
					activity.context, 
					activity.gameId,
					activity.detailTask.detail.gameTitle);
		}
	}

}
