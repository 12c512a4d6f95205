/*
 * Click handler for the 24-hour hottest list's "more" action; it opens the video listing with that
 * section's title string and the "hour_hot" key.
 */
package com.melrivik.home;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;

class Hottest24MoreListener implements View.OnClickListener{
	final HomeFragment2 homeFragment;
	Hottest24MoreListener(HomeFragment2 parent) {
		homeFragment = parent;
	}

	@Override
	public void onClick(View arg0) {
		AppNavigator.openVideoMoreFromHome(homeFragment.hostActivity, homeFragment.getString(R.string.text_24_hours_hottest), "hour_hot");
	}
}
