/*
 * Click listener for the tags header that requests the opposite of the header's current expanded
 * state through its callback.
 */
package com.melrivik.widget.home;

import android.view.View;

class GameAreaTagsHeaderExpandListener implements View.OnClickListener {

	final HomeGameAreaTagsHeaderLayout headerLayout;

	GameAreaTagsHeaderExpandListener(HomeGameAreaTagsHeaderLayout hgatl) {
		headerLayout = hgatl;
	}

	@Override
	public void onClick(View view) {
		if (headerLayout.callback != null) {
			// Only the request is sent; headerLayout.expanded is not changed here, so the flag
			// stays stale until other code updates it.
			headerLayout.callback.onExpandChanged(!headerLayout.expanded);
		}
	}
}
