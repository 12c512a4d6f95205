/*
 * Sends the nickname from the dialog as the second argument of updateUserInfo, with sex 0 and the
 * other fields null. Nothing is sent while userBean is null.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.dialog.NicknameListener;

class NicknameEditListener implements NicknameListener {
    final NicknameEditClick owner;

    NicknameEditListener(NicknameEditClick owner) {
        this.owner = owner;
    }

    @Override // com.melrivik.dialog.NicknameListener
    public void onNicknameSubmit(String nickname) {
        if (this.owner.activity.userBean != null) {
            this.owner.activity.updateUserInfo(null, nickname, null, null, null, 0);
        }
    }
}
