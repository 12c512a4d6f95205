/*
 * Shares the invite URL, title and content held by InviteCodeShareDialog through ShareHelper's
 * Qzone entry, then dismisses. The dialog's context is cast to Activity, so it must be one.
 */
package com.melrivik.dialog;

import android.app.Activity;
import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class InviteCodeQqZoneListener implements View.OnClickListener {
    final InviteCodeShareDialog dialog;

    InviteCodeQqZoneListener(InviteCodeShareDialog dialogShare) {
        dialog = dialogShare;
    }

    public void onClick(View view) {
        ShareHelper.shareUrlToQzone((Activity) dialog.context,
                dialog.shareTitle, dialog.shareContent, dialog.inviteUrl);
        dialog.dismiss();
    }
}
