/*
 * Handles a click to submit a reply on the post detail screen. A logged-out user gets a toast and
 * the login screen. Otherwise, when the reply text is non-empty, it closes the emoji panel and
 * keyboard and shows the replying dialog.
 */
package com.melrivik.activities.video;

import android.text.TextUtils;
import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class PostDetailCommentClickListener implements android.view.View.OnClickListener
{

    final PostDetailActivity activity;

    PostDetailCommentClickListener(PostDetailActivity postdetailactivity)
    {
        activity = postdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(!SessionManager.getInstance(activity.context).isLoggedIn())
        {
            ToastUtils.showToast(activity.context, R.string.toast_unlogin);
            AppNavigator.openLogin(activity.context);
            // Returning here keeps a logged-out click away from the reply steps below.
            return;
        }
        // Empty reply text makes the click do nothing.
        if(!TextUtils.isEmpty(activity.replyLayout.getContent()))
        {
            activity.replyLayout.hideEmojiPanel();
            KeyboardUtils.hideKeyboard(activity.context, activity.replyLayout.getContentEdit());
            String s = activity.context.getString(R.string.text_replying);
            activity.showLoadingDialog(s);
        }
    }
}
