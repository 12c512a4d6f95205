package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the score screen (first tab) from the invite activity.
 */
class InviteShareClickListener implements android.view.View.OnClickListener{
	final MyInviteActivity activity;
	InviteShareClickListener(MyInviteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppNavigator.openMyScore(activity.context, 0);
	}
}
