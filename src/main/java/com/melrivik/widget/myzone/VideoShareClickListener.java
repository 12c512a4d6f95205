package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Click listener in the MyZone video section.
 * Opens the video owner's page when tapped.
 */
class VideoShareClickListener implements View.OnClickListener {

	final MyZoneVideoLayout layout;

	VideoShareClickListener(MyZoneVideoLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Owner id and name are read from the layout on each click.
		AppNavigator.openMyZoneVideosList(layout.getContext(), layout.ownerId, layout.ownerName);
	}
}
