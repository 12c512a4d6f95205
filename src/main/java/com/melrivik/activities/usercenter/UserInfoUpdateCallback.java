/*
 * Handles the reply to a user info update and keeps the values that were sent, so it can tell
 * which change succeeded. Errors show the request's error message. Success picks one toast, and
 * for nickname, signature or sex it also updates the matching text view. updateRequest is cleared
 * after both outcomes, even while finishing.
 */
package com.melrivik.activities.usercenter;

import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class UserInfoUpdateCallback implements ApiCallback {
    final UserInfoActivity activity;
    private final String iconPath;
    private final String nickname;
    private final String newPassword;
    private final String oldPassword;
    private final int sex;
    private final String signature;

    UserInfoUpdateCallback(UserInfoActivity activity, String nickname, String iconPath, String newPassword, String oldPassword, String signature, int sex) {
        this.activity = activity;
        this.nickname = nickname;
        this.iconPath = iconPath;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.signature = signature;
        this.sex = sex;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int code, String message) {
        if (!this.activity.isFinishing()) {
            // The text is read from updateRequest, so that field must still be set when the error
            // arrives.
            ToastUtils.showLongToast(this.activity.context, this.activity.updateRequest.getErrorMessage());
        }
        this.activity.updateRequest = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object object) {
        if (!this.activity.isFinishing()) {
            // Only the first matching case acts, in this order: nickname, icon, password,
            // signature, then sex.
            if (!TextUtils.isEmpty(this.nickname)) {
                ToastUtils.showLongToast(this.activity.context, R.string.toast_update_nickname_success);
                this.activity.nicknameView.setText(this.nickname);
            } else if (this.iconPath != null) {
                ToastUtils.showLongToast(this.activity.context, R.string.toast_update_user_icon_success);
            } else if (TextUtils.isEmpty(this.oldPassword) || TextUtils.isEmpty(this.newPassword)) {
                if (this.signature != null) {
                    this.activity.signatureView.setText(this.signature);
                    ToastUtils.showToast(this.activity.context, R.string.toast_update_user_signature);
                } else if (this.sex != 0) {
                    if (this.sex == 1) {
                        this.activity.sexView.setText(R.string.text_sex_man);
                    } else if (this.sex == 2) {
                        this.activity.sexView.setText(R.string.text_sex_women);
                    }
                    ToastUtils.showToast(this.activity.context, R.string.toast_modify_sex_sucess);
                }
            } else {
                ToastUtils.showLongToast(this.activity.context, R.string.toast_update_password_success);
            }
        }
        this.activity.updateRequest = null;
    }
}
