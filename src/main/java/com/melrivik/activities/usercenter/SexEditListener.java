/*
 * Passes the chosen sex as the last argument of updateUserInfo with every other field null. There
 * is no userBean check on this path.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.dialog.OnSexSelectedListener;

class SexEditListener implements OnSexSelectedListener {
    final SexEditClick owner;

    SexEditListener(SexEditClick owner) {
        this.owner = owner;
    }

    @Override // com.melrivik.dialog.OnSexSelectedListener
    public void onSexSelected(int sex) {
        this.owner.activity.updateUserInfo(null, null, null, null, null, sex);
    }
}
