package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Click listener for the message board item.
 * Opens the user zone page when tapped.
 */
class MsgBoardClickListener implements View.OnClickListener {

	final MyZoneMsgBoardLayout layout;

	MsgBoardClickListener(MyZoneMsgBoardLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Reads userId at click time, so the latest value on the layout is used rather than one
		// captured when the listener was built.
		AppNavigator.openMyZoneMsgBoards(layout.getContext(), layout.userId);
	}
}
