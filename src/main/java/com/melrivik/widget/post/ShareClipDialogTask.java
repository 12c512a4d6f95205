/*
 * Runnable that opens the video share dialog for the header's video, filling it with the share
 * URL, title, content and image URL from headerBean.videoInfo and a fixed subtitle text.
 */
package com.melrivik.widget.post;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.dialog.ShareDialog;

class ShareClipDialogTask implements Runnable {
    final PostDetailHeaderVideoLayout layout;

    ShareClipDialogTask(PostDetailHeaderVideoLayout layout) {
        this.layout = layout;
    }

    public void run() {
        // Runs only when the context is an Activity that is not finishing, and the value returned
        // by showDialog() is stored in layout.shareDialog.
        if ((layout.getContext() != null)
            && ((layout.getContext() instanceof Activity))
            && (!((Activity) layout.getContext()).isFinishing())) {
            layout.shareDialog = new ShareDialog(layout.getContext(), layout.getContext().getResources().getString(R.string.dialog_share_video_title), "亲，视频精彩不~快来分享个视频吧~",layout.headerBean.videoInfo.shareUrl,
                layout.headerBean.videoInfo.title, layout.headerBean.videoInfo.content, layout.headerBean.videoInfo.imageUrl).showDialog();
        }
    }
}
