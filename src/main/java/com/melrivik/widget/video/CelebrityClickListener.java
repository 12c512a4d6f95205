package com.melrivik.widget.video;

import android.view.View;

import com.melrivik.bean.UserRankBean;
import com.melrivik.utils.AppNavigator;

/**
 * Opens the zone of the celebrity the entry was bound to.
 */
class CelebrityClickListener implements View.OnClickListener {

	final VideoDetailCelebrityLayout layout;
	private final UserRankBean bean;

	CelebrityClickListener(VideoDetailCelebrityLayout layout, UserRankBean bean) {
		this.layout = layout;
		// The bean is fixed here. A rebound entry needs a new listener.
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Opens the user of the bean passed in at construction.
		AppNavigator.openMyZone(layout.getContext(), bean.userId);
	}
}
