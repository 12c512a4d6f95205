package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.fragment.ViewInflatedListener;

class MessageTabsAction implements ViewInflatedListener{
	
	final MyMessagesActivity activity;
	MessageTabsAction(MyMessagesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onViewInflated(View view) {
		// Runs once the view is inflated and passes the reply fragment's reply layout to
		// addHorizeScrollviews.
		activity.addHorizeScrollviews(activity.replyFragment.getReplyLayout());
	}
}
