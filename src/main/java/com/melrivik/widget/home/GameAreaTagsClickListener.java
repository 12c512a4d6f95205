/*
 * Click listener for the tags layout: each click asks the layout's callback to collapse by calling
 * onExpandChanged(false), if a callback is set.
 */
package com.melrivik.widget.home;

import android.view.View;

class GameAreaTagsClickListener implements View.OnClickListener {

	final HomeGameAreaTagsLayout tagsLayout;

	GameAreaTagsClickListener(HomeGameAreaTagsLayout layout) {
		tagsLayout = layout;
	}

	@Override
	public void onClick(View view) {
		// Always passes false, so this path can only collapse, never expand.
		if (tagsLayout.callback != null) {
			tagsLayout.callback.onExpandChanged(false);
		}
	}
}
