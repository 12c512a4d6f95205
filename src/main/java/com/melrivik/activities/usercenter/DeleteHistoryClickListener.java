/*
 * Handles a click by deleting all stored post history through PostHistoryDao with the activity's
 * context. It updates no views itself.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.db.PostHistoryDao;

class DeleteHistoryClickListener implements View.OnClickListener{
	final MyPostHistoryActivity activity;
	DeleteHistoryClickListener(MyPostHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PostHistoryDao.deleteAll(activity.context);
	}
}
