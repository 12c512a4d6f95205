package com.melrivik.activities;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Starts the game download only once the detail has loaded.
 */
class GameDetailDownloadClickListener implements View.OnClickListener {

	final GameDetailActivity activity;

	GameDetailDownloadClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		// Before the detail arrives, gameDetail is null and the click does nothing.
		if (activity.detailTask.gameDetail != null) {
			AppNavigator.openGameDownload(
					activity.context, 
					activity.gameId,
					activity.detailTask.gameDetail.gameTitle);
		}
	}

}
