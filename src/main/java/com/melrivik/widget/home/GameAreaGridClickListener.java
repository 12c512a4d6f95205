/*
 * Click listener for the game area grid: any click asks the grid's callback to collapse by
 * reporting onExpandChanged(false), and does nothing when no callback is set.
 */
package com.melrivik.widget.home;

import android.view.View;

class GameAreaGridClickListener implements
		android.view.View.OnClickListener {

	final HomeGameAreaGridView gridView;

	GameAreaGridClickListener(HomeGameAreaGridView homegameareagridview) {
		gridView = homegameareagridview;
	}

	@Override
	public void onClick(View view) {
		// The callback is read at click time, so a callback assigned after this listener was
		// attached is still used.
		if (gridView.callback != null) {
			gridView.callback.onExpandChanged(false);
		}
	}
}
