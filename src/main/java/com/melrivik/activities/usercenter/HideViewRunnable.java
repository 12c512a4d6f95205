/*
 * Makes the activity's clearLayout invisible when run. INVISIBLE keeps the view's layout space,
 * unlike GONE.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

class HideViewRunnable implements Runnable{
	final MyPostHistoryActivity activity;
	HideViewRunnable(MyPostHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.clearLayout.setVisibility(View.INVISIBLE);
	}
}
