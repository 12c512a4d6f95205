/*
 * Handles the result of a video praise request for one post and its count view. It reads its owner
 * only for its context and its praiseTask text. On error it shows praiseTask's text, or a default
 * string when that text is empty. On success it records the post as praised in AppPrefs, raises
 * the post's count by one and shows the new count.
 */
package com.melrivik.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.PostBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ToastUtils;

class VideoPraiseCallback implements ApiCallback {

    final VideoDetailAdapter2 owner;
    private final PostBean video;
    private final View praiseView;

    VideoPraiseCallback(VideoDetailAdapter2 owner, PostBean video, View praiseView) {
        this.owner = owner;
        this.video = video;
        this.praiseView = praiseView;
    }

    @Override
    public void onError(int code, String message) {
        // Toasts are only shown while the context is an Activity that is not finishing; otherwise
        // the result is dropped.
        if (owner.context != null && owner.context instanceof Activity && !((Activity) owner.context).isFinishing()) {
            // TextUtils.isEmpty covers both null and "", so a missing message falls back to the
            // fixed praise-failed string.
            if (TextUtils.isEmpty(owner.praiseTask.getText())) {
                ToastUtils.showToast(owner.context, R.string.toast_video_praise_fail);
            } else {
                ToastUtils.showToast(owner.context, owner.praiseTask.getText());
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
	    if (owner.context != null && owner.context instanceof Activity && !((Activity) owner.context).isFinishing()) {
	        // The post id is saved as praised before the count changes.
	        AppPrefs.setVideoPraised(owner.context, video.postId);
	        // The bean and the view are updated together. For example, ups 9 becomes 10, and
	        // praiseView, which must be a TextView, shows "10".
	        video.ups += 1;
	        ((TextView) praiseView).setText(String.valueOf(video.ups));
	        ToastUtils.showToast(owner.context, R.string.toast_video_praise_success);
	    }
    }

}
