/*
 * Forwards a tap on a grid cell to the grid's callback as position, game id and game title,
 * looking the game up in the grid's shared gameList by the adapter position.
 */
package com.melrivik.widget.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melrivik.bean.GameMatchBean;

class GameAreaGridItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final HomeGameAreaGridView gridView;

	GameAreaGridItemClickListener(HomeGameAreaGridView
	homegameareagridview) {
		gridView = homegameareagridview;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// The adapter position indexes gridView.gameList directly, so the list must hold the same
		// items in the same order as the adapter.
		GameMatchBean gamematchbean = (GameMatchBean) gridView.gameList.get(i);
		// TextUtils.isEmpty is true for both null and "", so cells whose bean has no title are
		// ignored, as are all taps while no callback is set.
		if (!TextUtils.isEmpty(gamematchbean.gameTitle)
				&& gridView.callback != null) {
			gridView.callback.onItemSelected(i, gamematchbean.gameId,
					gamematchbean.gameTitle);
		}
	}
}
