package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.fragment.ViewInflatedListener;

class MessageTabsAction implements ViewInflatedListener{
	
	final MyMessagesActivity activity;
	MessageTabsAction(MyMessagesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAction(View view) {
		// Runs once the view is inflated and passes the reply fragment's first page to
		// addHorizeScrollviews.
		activity.addHorizeScrollviews(activity.replyFragment.loadFirstPage());
	}
}
