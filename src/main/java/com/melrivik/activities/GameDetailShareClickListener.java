package com.melrivik.activities;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the game's gifts only once the detail has loaded; before that the click does nothing.
 */
class GameDetailShareClickListener implements View.OnClickListener {

	final GameDetailActivity activity;

	GameDetailShareClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		if (activity.detailTask.detail != null) {
			AppNavigator.openGiftMore(
					activity.context, 
					activity.detailTask.detail.gameTitle,
					activity.detailTask.detail.gameId);
		}
	}

}
