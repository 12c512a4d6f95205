package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Click listener for the top link item in MyZone.
 * Opens the post detail page when tapped.
 */
class TopLinkClickListener implements View.OnClickListener {

	final MyZoneTopLayout layout;
	private final String gameId;
	private final String postId;

	TopLinkClickListener(MyZoneTopLayout layout, String gameId, String postId) {
		this.layout = layout;
		this.gameId = gameId;
		this.postId = postId;
	}

	@Override
	public void onClick(View v) {
		// The game and post ids are fixed when the listener is built, so a reused view needs a new
		// listener to point elsewhere.
		AppNavigator.openPostDetailDefault(layout.getContext(), gameId, postId);
	}
}
