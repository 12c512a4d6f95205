package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the root tools screen (phone and PC root tools), shown below SDK 21 where the in-app root
 * check is not offered.
 */
class GoRootClickListener implements View.OnClickListener {

	final HomeHeaderLayout headerLayout;

	GoRootClickListener(HomeHeaderLayout layout) {
		headerLayout = layout;
	}

	@Override
	public void onClick(View v) {
		// There is no in-progress flag or dialog here; every click opens the screen again.
		AppNavigator.openRootTools(headerLayout.getContext());
	}
}
