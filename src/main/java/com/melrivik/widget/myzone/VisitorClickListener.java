package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.bean.UserBriefBean;
import com.melrivik.utils.AppNavigator;

/**
 * Click listener for a visitor avatar in the MyZone visitors section.
 * Opens the visitor's profile page when tapped.
 */
class VisitorClickListener implements View.OnClickListener {

	final MyZoneVisitorsLayout layout;
	private final UserBriefBean visitor;

	VisitorClickListener(MyZoneVisitorsLayout layout, UserBriefBean visitor) {
		this.layout = layout;
		this.visitor = visitor;
	}

	@Override
	public void onClick(View v) {
		// Holds the visitor given at construction; only its userId is passed on.
		AppNavigator.openMyZone(layout.getContext(), visitor.userId);
	}
}
