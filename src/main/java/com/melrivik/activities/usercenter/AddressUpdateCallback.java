/*
 * Handles the reply to an address update request. On error it closes the loading dialog and toasts
 * a message. On success it copies the submitted field texts into addressBean, toasts success, asks
 * RefreshableRegistry to refresh everything registered and finishes the screen.
 */
package com.melrivik.activities.usercenter;

import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.api.RefreshableRegistry;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class AddressUpdateCallback implements ApiCallback {
    final UserAddrActivity activity;

    AddressUpdateCallback(UserAddrActivity activity) {
        this.activity = activity;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int code, String message) {
        if (!this.activity.isFinishing()) {
            this.activity.dismissLoadingDialog();
            if (!this.activity.isFinishing()) {
                // The text carried by updateRequest is preferred; the callback's own message is
                // shown only when that text is empty or null.
                if (TextUtils.isEmpty(this.activity.updateRequest.getText())) {
                    ToastUtils.showToast(this.activity.context, message);
                } else {
                    ToastUtils.showToast(this.activity.context, this.activity.updateRequest.getText());
                }
            }
        }
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object object) {
        if (!this.activity.isFinishing()) {
            this.activity.dismissLoadingDialog();
            // addressBean is dereferenced here, so it must be non-null; copying the form texts
            // makes the in-memory address match what was sent.
            this.activity.addressBean.name = this.activity.nameText;
            this.activity.addressBean.phone = this.activity.phoneText;
            this.activity.addressBean.address = this.activity.addressText;
            this.activity.addressBean.zipcode = this.activity.postcodeText;
            this.activity.addressBean.qq = this.activity.qqText;
            ToastUtils.showLongToast(this.activity.context, this.activity.getResources().getString(R.string.toast_address_update_success));
            // The refresh runs before finish, while the activity is still alive.
            RefreshableRegistry.getInstance().refreshAll();
            this.activity.finish();
        }
    }
}
