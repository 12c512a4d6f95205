/*
 * Toggles one screenshot row's action menu, keeping at most one open through the adapter's shared
 * selection fields.
 */
package com.melrivik.adapter;

import android.view.View;

class ScreenshotMenuToggleListener implements View.OnClickListener {

	private final int position;
	private final View menuView;
	final ScreenshotAdapter adapter;

	ScreenshotMenuToggleListener(ScreenshotAdapter adapter, View menuView,
			int position) {
		this.adapter = adapter;
		this.menuView = menuView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Trace: first tap on row 2 selects it and shows its menu; a tap on row 5 hides row 2's
		// menu and shows row 5's; another tap on row 5 hides it and resets to -1.
		if (adapter.selectedPosition == -1) {
			adapter.menuView = menuView;
			adapter.selectedPosition = position;
		}

		if (adapter.selectedPosition != position) {
			adapter.menuView.setVisibility(View.GONE);
			adapter.selectedPosition = position;
		} else {
			if (adapter.menuView.isShown()) {
				adapter.selectedPosition = -1;
				adapter.menuView.setVisibility(View.GONE);
				return;
			}
		}

		adapter.menuView = menuView;
		adapter.menuView.setVisibility(View.VISIBLE);
	}

}
