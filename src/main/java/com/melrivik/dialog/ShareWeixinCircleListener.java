/*
 * Sends the ShareDialog's title, URL, text and image to ShareHelper.shareToWeixin with flags false
 * and true, then dismisses; only the last flag differs from the friend listener.
 */
package com.melrivik.dialog;

import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class ShareWeixinCircleListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareWeixinCircleListener(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    public void onClick(View view) {
        ShareHelper.shareToWeixin(dialog.context,
                dialog.shareTitle, dialog.shareUrl,
                dialog.shareText, dialog.shareImage,
                false, true);
        dialog.dismiss();
    }
}
