/*
 * Handles the LoginRequest result for LoginPresenter. On error it dismisses the dialog, resets the
 * session and shows the request's own error text, or a generic failure toast when that text is
 * empty. On success it schedules the attention alarm, stores the user, and closes the activity
 * with RESULT_OK. Both skip UI work once the activity is gone or finishing.
 */
package com.melrivik.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AlarmScheduler;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class LoginResultListener implements ApiCallback {
    final LoginPresenter presenter;

    LoginResultListener(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if(this.presenter.activity != null) {
	        if(!this.presenter.activity.isFinishing()) {
	            this.presenter.stopLoginHelper();
	            SessionManager.getInstance(this.presenter.activity).resetLogin();
	            if(!TextUtils.isEmpty(this.presenter.weiboTask.getErrorMsg())) {
	                ToastUtils.showLongToast(this.presenter.activity, this.presenter.weiboTask.getErrorMsg());
	            } else {
	                ToastUtils.showLongToast(this.presenter.activity, R.string.toast_login_fail);
	            }
	        }
        }
        // Cleared even when the activity is gone, so the presenter keeps no finished request.
        this.presenter.weiboTask = null;
    }

    @Override
    public void onSuccess(Object result) {
    	if(this.presenter.activity != null) {
	        if(!this.presenter.activity.isFinishing()) {
	            AlarmScheduler.scheduleAttention(this.presenter.activity);
	            this.presenter.stopLoginHelper();
	            UserInfoBean2 user = this.presenter.weiboTask.getUser();
	            SessionManager.getInstance(this.presenter.activity).onLogin(user, true);
	            // The result is set before finish so that the caller receives OK.
	            this.presenter.activity.setResult(Activity.RESULT_OK);
	            this.presenter.activity.finish();
	        }
     	}
        this.presenter.weiboTask = null;
    }
}
