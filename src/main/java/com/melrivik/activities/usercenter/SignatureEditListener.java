/*
 * Passes the entered signature as the fifth argument of updateUserInfo, with sex 0 and the rest
 * null. No userBean check is made.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.dialog.OnSignatureInputListener;

class SignatureEditListener implements OnSignatureInputListener {
    final SignatureEditClick owner;

    SignatureEditListener(SignatureEditClick owner) {
        this.owner = owner;
    }

    @Override // com.melrivik.dialog.OnSignatureInputListener
    public void onSignatureInput(String signature) {
        this.owner.activity.updateUserInfo(null, null, null, null, signature, 0);
    }
}
