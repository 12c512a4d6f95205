/*
 * Click handler that calls AppNavigator.openSearch with the fragment's host activity and 0.
 */
package com.melrivik.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class SearchClickListener implements View.OnClickListener{
	final HomeFragment2 homeFragment;
	SearchClickListener(HomeFragment2 parent) {
		homeFragment = parent;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openSearch(homeFragment.hostActivity, 0);
	}

}
