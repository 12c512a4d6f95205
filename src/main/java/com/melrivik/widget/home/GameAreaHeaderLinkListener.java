package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens a page with a fixed name and URL that are captured when the listener is built.
 */
class GameAreaHeaderLinkListener implements View.OnClickListener {

	final HomeGameAreaHeaderLayout headerLayout;
	private final String pageName;
	private final String pageUrl;

	GameAreaHeaderLinkListener(HomeGameAreaHeaderLayout layout, String s, String s1) {
		headerLayout = layout;
		pageName = s;
		pageUrl = s1;
	}

	@Override
	public void onClick(View view) {
		AppNavigator.openPage(headerLayout.getContext(), pageName, pageUrl);
	}
}
