/*
 * Sends the ShareDialog's title, URL, text and image through ShareHelper's QQ entry, then
 * dismisses. The context is cast to Activity, so it must be one.
 */
package com.melrivik.dialog;

import android.app.Activity;
import android.view.View;

import com.melrivik.utils.share.ShareHelper;

class ShareQqListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareQqListener(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    public void onClick(View view) {
        ShareHelper.shareToQq((Activity) dialog.context,
                dialog.shareTitle, dialog.shareUrl,
                dialog.shareText, dialog.shareImage);
        this.dialog.dismiss();
    }
}
