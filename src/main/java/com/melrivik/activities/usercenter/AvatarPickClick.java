/*
 * Opens the avatar dialog on click. It creates the dialog on first use and keeps it in the host's
 * nicknameDialog field, so later clicks reuse the same instance.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.dialog.AvatarDialog;

class AvatarPickClick implements View.OnClickListener {
    final UserInfoActivity activity;

    AvatarPickClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.nicknameDialog == null) {
            this.activity.nicknameDialog = new AvatarDialog(this.activity.context);
        }
        this.activity.nicknameDialog.show();
    }
}
