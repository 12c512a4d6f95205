package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the game's video zone for the game id and name captured when the listener is built.
 */
class GameAreaHeaderLinkListener implements View.OnClickListener {

	final HomeGameAreaHeaderLayout headerLayout;
	private final String gameId;
	private final String gameName;

	GameAreaHeaderLinkListener(HomeGameAreaHeaderLayout layout, String id, String name) {
		headerLayout = layout;
		gameId = id;
		gameName = name;
	}

	@Override
	public void onClick(View view) {
		AppNavigator.openVideoDetail(headerLayout.getContext(), gameId, gameName);
	}
}
