/*
 * Click handler that opens the game download center through AppNavigator, using the host activity
 * of the fragment it was given.
 */
package com.melrivik.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class GameDownloadCenterClickListener implements View.OnClickListener{
	final HomeFragment2 homeFragment;
	GameDownloadCenterClickListener(HomeFragment2 parent) {
		homeFragment = parent;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openGameDownloadCenter(homeFragment.hostActivity);
	}

}
