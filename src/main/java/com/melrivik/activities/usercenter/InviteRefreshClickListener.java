/*
 * Handles a click by making MyInviteActivity open its share dialog. Nothing else happens on the
 * click.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

class InviteRefreshClickListener implements View.OnClickListener{
	final MyInviteActivity activity;
	InviteRefreshClickListener(MyInviteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showShareDialog();
	}
}
