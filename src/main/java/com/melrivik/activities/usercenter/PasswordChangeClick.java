/*
 * QQ and Weibo logins only get the toast_unneed_to_change_pwd text, filled with the provider name.
 * Any other login closes the current input dialog and opens a new UpdatePasswordDialog, whose
 * result goes to PasswordChangeCallback.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.dialog.UpdatePasswordDialog;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class PasswordChangeClick implements View.OnClickListener {
    final UserInfoActivity activity;

    PasswordChangeClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // equals is called on getLoginType's result, so it must be non-null. The match is
        // case-sensitive: "QQ" would reach the dialog branch.
        if (SessionManager.getInstance(this.activity.context).getLoginType().equals("qq")) {
            ToastUtils.showToast(this.activity.context, this.activity.context.getString(R.string.toast_unneed_to_change_pwd, "QQ"));
        } else if (SessionManager.getInstance(this.activity.context).getLoginType().equals("weibo")) {
            ToastUtils.showToast(this.activity.context, this.activity.context.getString(R.string.toast_unneed_to_change_pwd, this.activity.context.getString(R.string.text_sinaweibo)));
        } else {
            this.activity.dismissInputDialog();
            this.activity.inputDialog = new UpdatePasswordDialog(this.activity.context, new PasswordChangeCallback(this));
            this.activity.inputDialog.show();
        }
    }
}
