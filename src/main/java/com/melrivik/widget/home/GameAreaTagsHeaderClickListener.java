/*
 * Click listener for the tags header: each click asks the header's callback to collapse, calling
 * onExpandChanged(false) when a callback is set.
 */
package com.melrivik.widget.home;

import android.view.View;

class GameAreaTagsHeaderClickListener implements View.OnClickListener {

	final HomeGameAreaTagsHeaderLayout headerLayout;

	GameAreaTagsHeaderClickListener(HomeGameAreaTagsHeaderLayout layout) {
		headerLayout = layout;
	}

	@Override
	public void onClick(View view) {
		// Unlike the toggle listeners, this ignores the header's current expanded state.
		if (headerLayout.callback != null) {
			headerLayout.callback.onExpandChanged(false);
		}
	}
}
