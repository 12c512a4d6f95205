/*
 * Close-button listener for a game area header: a click hides the header's infoView entirely.
 */
package com.melrivik.widget.home;

import android.view.View;

class GameAreaHeaderCloseListener implements View.OnClickListener {

	final HomeGameAreaHeaderLayout headerLayout;

	GameAreaHeaderCloseListener(HomeGameAreaHeaderLayout homegameareaheaderlayout) {
		headerLayout = homegameareaheaderlayout;
	}

	@Override
	public void onClick(View view) {
		// GONE rather than INVISIBLE, so the info view also stops taking up layout space.
		headerLayout.infoView.setVisibility(View.GONE);
	}
}
