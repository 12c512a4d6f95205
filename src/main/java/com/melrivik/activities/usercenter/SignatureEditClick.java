/*
 * Opens the signature dialog prefilled with userBean.signature and keeps it in the host's
 * sexDialog field; the entered text goes to SignatureEditListener. userBean must be non-null on
 * click.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.dialog.SignatureDialog;

class SignatureEditClick implements View.OnClickListener {
    final UserInfoActivity activity;

    SignatureEditClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.sexDialog = new SignatureDialog(this.activity.context, this.activity.userBean.signature, new SignatureEditListener(this));
        this.activity.sexDialog.show();
    }
}
