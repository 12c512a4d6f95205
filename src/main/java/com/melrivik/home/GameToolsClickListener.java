/*
 * Click handler for the home tools entry; it calls AppNavigator.openRootTools with the fragment's
 * host activity.
 */
package com.melrivik.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class GameToolsClickListener implements View.OnClickListener{
	final HomeFragment2 homeFragment;
	GameToolsClickListener(HomeFragment2 parent) {
		homeFragment = parent;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openRootTools(homeFragment.hostActivity);
	}

}
