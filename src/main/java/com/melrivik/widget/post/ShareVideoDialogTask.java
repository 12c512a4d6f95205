package com.melrivik.widget.post;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.dialog.ShareDialog;

/**
 * Builds and shows the share dialog for a video post, using the share info from the header bean.
 */
class ShareVideoDialogTask implements Runnable {
    final PostDetailHeaderVideoLayout layout;

    ShareVideoDialogTask(PostDetailHeaderVideoLayout layout) {
        this.layout = layout;
    }

    public void run() {
        // The dialog needs a live Activity context. A non-Activity context, or one that is
        // finishing, makes this a no-op.
        if ((layout.getContext() != null)
            && ((layout.getContext() instanceof Activity))
            && (!((Activity) layout.getContext()).isFinishing())) {
            // The dialog is kept on the layout so that the layout can reach it later.
            layout.shareDialog = new ShareDialog(layout.getContext(), layout.getContext().getResources().getString(R.string.dialog_share_video_title), "亲，快来让大伙一起围观您的大作吧~",layout.headerBean.videoInfo.shareUrl,
                layout.headerBean.videoInfo.title, layout.headerBean.videoInfo.content, layout.headerBean.videoInfo.imageUrl).showDialog();
        }
    }
}
