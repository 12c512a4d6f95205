/*
 * Handles the send button of the zone reply bar. A user without auto-login gets a toast and the
 * login screen. A user with non-empty text gets the emoji panel and keyboard closed and the
 * loading dialog shown.
 */
package com.melrivik.activities.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class MyZoneReplyClickListener implements View.OnClickListener {
    final MyZoneActivity activity;

    MyZoneReplyClickListener(MyZoneActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (!SessionManager.getInstance(activity.context).isAutoLogin()) {
            ToastUtils.showToast(activity.context, R.string.toast_unlogin);
            // Empty text falls through both branches, so nothing happens.
            AppNavigator.openLogin(activity.context);
        } else if (!TextUtils.isEmpty(activity.replyLayout.getContent())) {
            // The emoji panel and the keyboard are hidden before the sending dialog appears.
            activity.replyLayout.hideEmojiPanel();
            KeyboardUtils.hideKeyboard(activity.context, activity.replyLayout.getContentEdit());
            activity.showLoadingDialog(activity.context.getString(R.string.text_replying));
        }
    }
}
