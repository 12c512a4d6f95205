/*
 * Builds a Weixin share URL from the dialog's invite code and user name, shares it with the
 * dialog's title and content, then dismisses.
 */
package com.melrivik.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class InviteCodeWeixinListener implements View.OnClickListener {
    final InviteCodeShareDialog dialog;

    InviteCodeWeixinListener(InviteCodeShareDialog dialogShare) {
        dialog = dialogShare;
    }

    public void onClick(View view) {
        // Values are appended as they are, with no URL encoding; a null inviteCode or userName
        // becomes the literal text null.
        String serverUrl = "http://www.invite-host.example/activity/invite.html" +
                "?invite_code=" + dialog.inviteCode + "&user_name=" + dialog.userName;
        // The context is cast to Activity and back to Context, so it must be an Activity or the
        // cast throws.
        ShareHelper.shareUrlToWeixin((Context) (Activity) dialog.context,
                dialog.shareTitle, dialog.shareContent, serverUrl);
        dialog.dismiss();
    }
}
