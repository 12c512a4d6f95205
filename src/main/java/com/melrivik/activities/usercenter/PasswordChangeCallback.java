package com.melrivik.activities.usercenter;

import com.melrivik.dialog.PasswordListener;

/**
 * Forwards the new and old passwords from the dialog to a profile update.
 */
class PasswordChangeCallback implements PasswordListener {
    final PasswordChangeClick owner;

    PasswordChangeCallback(PasswordChangeClick owner) {
        this.owner = owner;
    }

    @Override // com.melrivik.dialog.PasswordListener
    public void onPasswordSubmit(String newPassword, String oldPassword) {
        if (this.owner.activity.userBean != null) {
            // Argument order is old then new, the reverse of the order the listener receives them.
            this.owner.activity.updateUserInfo(null, null, oldPassword, newPassword, null, 0);
        }
    }
}
