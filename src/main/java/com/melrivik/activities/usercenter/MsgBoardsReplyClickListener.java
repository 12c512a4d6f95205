/*
 * Handles the send button of the message board reply bar. A user without auto-login gets a toast
 * and the login screen. A user with auto-login and non-empty text starts the send by showing the
 * loading dialog.
 */
package com.melrivik.activities.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class MsgBoardsReplyClickListener implements android.view.View.OnClickListener {
    final MyZoneMsgBoardsActivity activity;

    MsgBoardsReplyClickListener(MyZoneMsgBoardsActivity myzonemsgboardsactivity) {
        activity = myzonemsgboardsactivity;
    }

    @Override
    public void onClick(View view) {
        // The return keeps a user without auto-login from reaching the send step below.
        if(!SessionManager.getInstance(activity.context).isAutoLogin()){
            ToastUtils.showToast(activity.context, R.string.toast_unlogin);
            AppNavigator.openLogin(activity.context);
            return;
        }
        // Empty input is ignored; otherwise the emoji panel and the keyboard are hidden and the
        // sending dialog shown.
        if(!TextUtils.isEmpty(activity.replyLayout.getContent())){
            activity.replyLayout.hideEmojiPanel();
            KeyboardUtils.hideKeyboard(activity.context, activity.replyLayout.getContentEdit());
            // Only the dialog is shown here; this listener does not build a reply request itself.
            activity.showLoadingDialog(activity.context.getString(R.string.text_replying));
        }
    }
}
