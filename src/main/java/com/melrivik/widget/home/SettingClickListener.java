package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * The settings icon opens the settings screen.
 */
class SettingClickListener implements View.OnClickListener {

	final HomeHeaderLayout headerLayout;

	SettingClickListener(HomeHeaderLayout layout) {
		headerLayout = layout;
	}

	@Override
	public void onClick(View v) {
		// Uses the header's own context; this listener keeps no activity.
		AppNavigator.openSetting(headerLayout.getContext());
	}
}
