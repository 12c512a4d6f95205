/*
 * Click handler for the top videos' "more" action: it reports the click through UmengEvents, then
 * opens the video listing with that section's title and the "top" key.
 */
package com.melrivik.home;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;

class VideoTopMoreListener implements View.OnClickListener{
	final HomeFragment2 homeFragment;
	VideoTopMoreListener(HomeFragment2 parent) {
		homeFragment = parent;
	}

	@Override
	public void onClick(View arg0) {
		UmengEvents.reportPeakVideoMore(homeFragment.hostActivity);
		AppNavigator.openVideoMoreFromHome(homeFragment.hostActivity, homeFragment.getString(R.string.text_video_top), "top");
	}
}
