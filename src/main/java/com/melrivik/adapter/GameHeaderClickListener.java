/*
 * Opens the tapped game's video detail by id and name, after calling UmengEvents.reportCertainZone
 * with the adapter's context.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.GameBean;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;

class GameHeaderClickListener implements View.OnClickListener {

	final GameHeaderAdapter adapter;
	private final GameBean game;

	GameHeaderClickListener(GameHeaderAdapter adapter, GameBean game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		UmengEvents.reportCertainZone(adapter.context);
		AppNavigator.openVideoDetail(adapter.context, game.gameId, game.gameName);
	}

}
