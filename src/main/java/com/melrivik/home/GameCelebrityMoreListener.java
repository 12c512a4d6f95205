/*
 * Click handler for the celebrity section's "more" action: it reports the click through
 * UmengEvents, then calls AppNavigator.openErdar with the fragment's host activity and 0.
 */
package com.melrivik.home;

import android.content.Context;
import android.view.View;

import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;

class GameCelebrityMoreListener implements View.OnClickListener{
	final HomeFragment2 homeFragment;
	GameCelebrityMoreListener(HomeFragment2 parent) {
		homeFragment = parent;
	}

	@Override
	public void onClick(View v) {
		UmengEvents.reportCelebrityOfHotGameMore(homeFragment.hostActivity);
		AppNavigator.openErdar((Context) homeFragment.hostActivity, 0);
	}

}
