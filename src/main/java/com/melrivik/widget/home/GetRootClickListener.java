package com.melrivik.widget.home;

import android.app.Activity;
import android.view.View;

/**
 * Asks for root: shows the root dialog and runs the root check. The header is inflated by its
 * host activity, so its context is that activity. A click while a check runs is ignored.
 */
class GetRootClickListener implements View.OnClickListener {

	final HomeHeaderLayout headerLayout;

	GetRootClickListener(HomeHeaderLayout layout) {
		headerLayout = layout;
	}

	@Override
	public void onClick(View v) {
		if (headerLayout.rootChecking) {
			return;
		}
		// The flag is set before the dialog opens, so a second tap returns early. Nothing in this
		// class clears it again.
		headerLayout.rootChecking = true;
		HomeHeaderLayout.showRootDialogFor(headerLayout, (Activity) headerLayout.getContext());
	}
}
