/*
 * Logs the user out. It toasts the logout text, calls logout2 on the session manager, and then
 * finishes with RESULT_OK so the caller receives a result.
 */
package com.melrivik.activities.usercenter;

import android.app.Activity;
import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class LogoutClick implements View.OnClickListener {
    final UserInfoActivity activity;

    LogoutClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ToastUtils.showToast(this.activity.context, (int) R.string.toast_logout);
        SessionManager.getInstance(this.activity.context).logout2(this.activity.context);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
