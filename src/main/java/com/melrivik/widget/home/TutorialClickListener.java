package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the using course for the floating tools.
 */
class TutorialClickListener implements View.OnClickListener {

	final HomeHeaderLayout headerLayout;

	TutorialClickListener(HomeHeaderLayout layout) {
		headerLayout = layout;
	}

	@Override
	public void onClick(View v) {
		// Uses the header's own context; this listener keeps no activity.
		AppNavigator.openUsingCourse(headerLayout.getContext());
	}
}
