/*
 * Handles a click by trimming the stored post history through PostHistoryDao with the activity's
 * context. It changes no views itself.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.db.PostHistoryDao;

class ClearHistoryClickListener implements View.OnClickListener{
	final MyPostHistoryActivity activity;
	ClearHistoryClickListener(MyPostHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PostHistoryDao.trimHistory(activity.context);
	}
}
