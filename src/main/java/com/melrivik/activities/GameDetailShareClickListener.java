package com.melrivik.activities;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Shares the game only once the detail has loaded; before that the click does nothing.
 */
class GameDetailShareClickListener implements View.OnClickListener {

	final GameDetailActivity activity;

	GameDetailShareClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		if (activity.detailTask.gameDetail != null) {
			AppNavigator.shareGame(
					activity.context, 
					activity.detailTask.gameDetail.gameTitle,
					activity.detailTask.gameDetail.gameId);
		}
	}

}
