/*
 * Handles the result of loading the saved address for the address form. On error it shows the
 * empty state; on success it takes the session's user info as addressBean and fills the form.
 */
package com.melrivik.activities.usercenter;

import android.text.TextUtils;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.SessionManager;

class AddressLoadCallback implements ApiCallback {
    final UserAddrActivity activity;

    AddressLoadCallback(UserAddrActivity activity) {
        this.activity = activity;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int code, String message) {
        if (!this.activity.isFinishing()) {
            this.activity.showEmpty();
        }
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object object) {
        // The loader keeps the address only in the session, so the form takes it from there.
        this.activity.addressBean = SessionManager.getInstance(this.activity.context).getUserInfo();
        // A finishing activity or a null addressBean skips the form. A non-empty name means an
        // address is already stored, so the title switches to the edit-address text.
        if (!this.activity.isFinishing() && this.activity.addressBean != null) {
            if (!TextUtils.isEmpty(this.activity.addressBean.name)) {
                this.activity.setTitle("修改地址");
            }
            this.activity.fillForm();
        }
    }
}
