/*
 * Click handler that reloads the earn-points tasks only while needLogin is set, clearing the flag
 * first so one set allows one reload.
 */
package com.melrivik.activities.find;

import android.view.View;

class EarnPointTaskClickListener implements View.OnClickListener {
	final EarnPonitTaskActivity activity;

	EarnPointTaskClickListener(EarnPonitTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// EarnPointTaskRefreshCallback sets needLogin back to true after a refresh, which re-arms
		// this handler.
		if (this.activity.needLogin) {
			this.activity.needLogin = false;
			this.activity.loadTasks();
		}
	}
}
