/*
 * Row tap handler for the game list. It opens the detail screen for the captured GameSummary's
 * gameId, using the GameAdapter's context.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.GameSummary;
import com.melrivik.utils.AppNavigator;

class GameItemClickListener implements View.OnClickListener {

	final GameAdapter adapter;
	private final GameSummary item;

	GameItemClickListener(final GameAdapter adapter, final GameSummary item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openGameDetail(this.adapter.context, this.item.gameId);
	}
}
