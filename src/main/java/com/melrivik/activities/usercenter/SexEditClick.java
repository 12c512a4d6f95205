/*
 * Opens the sex dialog preset with userBean.sex, stores it in signatureDialog, and sends the
 * choice to SexEditListener. userBean must be set, since its field is read directly.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.dialog.UpdateSexDialog;

class SexEditClick implements View.OnClickListener {
    final UserInfoActivity activity;

    SexEditClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.signatureDialog = new UpdateSexDialog(this.activity.context, this.activity.userBean.sex, new SexEditListener(this));
        this.activity.signatureDialog.show();
    }
}
