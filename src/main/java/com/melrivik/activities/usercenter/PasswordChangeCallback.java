/*
 * Receives the old and new passwords from the password dialog and passes them to updateUserInfo,
 * with the other fields null and sex 0. It does nothing when userBean is null.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.dialog.PasswordListener;

class PasswordChangeCallback implements PasswordListener {
    final PasswordChangeClick owner;

    PasswordChangeCallback(PasswordChangeClick owner) {
        this.owner = owner;
    }

    @Override // com.melrivik.dialog.PasswordListener
    public void onPasswordSubmit(String oldPassword, String newPassword) {
        if (this.owner.activity.userBean != null) {
            // updateUserInfo takes the new password first, then the old one.
            this.owner.activity.updateUserInfo(null, null, newPassword, oldPassword, null, 0);
        }
    }
}
