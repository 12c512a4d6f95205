/*
 * Opens the detail screen for a tapped ActivityBean by its id and name, and uses the
 * ActivityAdapter only for its context.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.ActivityBean;
import com.melrivik.utils.AppNavigator;

class GameHeaderItemClickListener implements View.OnClickListener {

	final ActivityAdapter adapter;
	private final ActivityBean item;

	GameHeaderItemClickListener(ActivityAdapter adapter, ActivityBean item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openActivityDetail(adapter.context, item.activityId, item.activityName);
	}
	
}
