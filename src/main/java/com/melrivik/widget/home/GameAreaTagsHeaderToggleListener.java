/*
 * Click listener for the tags header that toggles expansion: it asks the callback for the inverse
 * of the header's expanded flag.
 */
package com.melrivik.widget.home;

import android.view.View;

class GameAreaTagsHeaderToggleListener implements View.OnClickListener {

	final HomeGameAreaTagsHeaderLayout headerLayout;

	GameAreaTagsHeaderToggleListener(HomeGameAreaTagsHeaderLayout layout) {
		headerLayout = layout;
	}

	@Override
	public void onClick(View view) {
		if (headerLayout.callback != null) {
			// If expanded is true, onExpandChanged(false) is sent, and the reverse; the flag
			// itself is left for the receiver to update.
			headerLayout.callback.onExpandChanged(!headerLayout.expanded);
		}
	}
}
