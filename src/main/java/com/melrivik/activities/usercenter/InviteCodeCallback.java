/*
 * Handles the invite history load for MyInviteActivity. On success it shows the session's user key
 * as the invite code, passes the loaded items to deliverHistory and shows the content. On error it
 * shows the empty state. In both cases it then releases historyLoader.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.SessionManager;

class InviteCodeCallback implements ApiCallback{
	final MyInviteActivity activity;
	InviteCodeCallback(MyInviteActivity activity){
		this.activity = activity;
	}
	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing()){
			activity.showEmpty();
		}
		activity.historyLoader = null;
	}
	@Override
	public void onSuccess(Object object) {
		if(!activity.isFinishing()){
			activity.inviteCode = SessionManager.getInstance(activity.context).getUserKey();
			activity.codeView.setText("我的邀请码:"+activity.inviteCode);
			// historyLoader is read before it is cleared further down, so it must still be set
			// when this callback runs.
			MyInviteActivity.deliverHistory(activity, activity.historyLoader.getItems());
			activity.showContent();
		}
		activity.historyLoader = null;
	}
}
