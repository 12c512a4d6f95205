/*
 * Finishes LoginActivity's login request. On success it returns RESULT_OK, schedules the attention
 * alarm and closes the screen. On failure it resets the session's login state and shows a toast.
 * Either way it drops the login task.
 */
package com.melrivik.activities.usercenter;

import android.app.Activity;
import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AlarmScheduler;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class LoginResultCallback implements ApiCallback{
	final LoginActivity activity;
	LoginResultCallback(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object object) {
		if(!activity.isFinishing()){
			activity.dismissLoadingDialog();
			// The caller gets RESULT_OK before the alarm is scheduled and the activity finishes.
			activity.setResult(Activity.RESULT_OK);
			AlarmScheduler.scheduleAttention(activity.context);
			activity.finish();
		}
		activity.loginTask = null;
	}
	
	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing()){
			activity.dismissLoadingDialog();
			// A failed attempt clears the stored login state.
			SessionManager.getInstance(activity.context).resetLogin();
			// The task's own error text is preferred. If that text is empty or the task is gone,
			// the generic login-failure string is shown instead.
			if(activity.loginTask != null && !TextUtils.isEmpty(activity.loginTask.getErrorMsg())){
				ToastUtils.showLongToast(activity.context, activity.loginTask.getErrorMsg());
			}else{
				ToastUtils.showLongToast(activity.context, R.string.toast_login_fail);
			}
		}
		// The task is cleared on both paths, even when the activity is finishing.
		activity.loginTask = null;
	}
}
