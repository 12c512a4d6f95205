/*
 * Click listener for the home panel: any click hides the panel and records it as hidden through
 * hidePanel.
 */
package com.melrivik.widget.home;

import android.view.View;

class PanelItemClickListener implements View.OnClickListener {

	final HomePanelItemLayout panelLayout;

	PanelItemClickListener(HomePanelItemLayout homepanelitemlayout) {
		panelLayout = homepanelitemlayout;
	}

	@Override
	public void onClick(View view) {
		// hidePanel stores the hidden state, so later updateVisibility calls keep the panel
		// hidden.
		panelLayout.hidePanel();
	}
}
