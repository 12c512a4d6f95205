/*
 * Opens the nickname dialog prefilled with the current nickname, and its result goes to
 * NicknameEditListener. initStatusBar runs before the dialog is built, and each click replaces the
 * dialog held in loadingDialog3.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.dialog.UpdateNicknameDialog;

class NicknameEditClick implements View.OnClickListener {
    final UserInfoActivity activity;

    NicknameEditClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.initStatusBar();
        // Reads userBean.nickName directly, so userBean must be set before this click.
        this.activity.loadingDialog3 = new UpdateNicknameDialog(this.activity.context, this.activity.userBean.nickName, new NicknameEditListener(this));
        this.activity.loadingDialog3.show();
    }
}
