/*
 * A text button that toggles whether the current user follows a target user. bind stores the
 * target and its state, sets the label through updateState, and then either hides the button on
 * the user's own profile or installs a click listener. follow and unfollow first close any open
 * loading dialog, show a new one, and start a request whose result handler receives this view and
 * the caller's callback. The context field is refreshed on attach and set to null on detach, along
 * with the dialog and the request references.
 */
package com.melrivik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melrivik.dialog.LoadingDialog;
import com.melrivik.net.request.FollowRequest;
import com.melrivik.net.request.UnfollowRequest;
import com.melrivik.utils.SessionManager;

public class AttentionView extends TextView {
    Context context;
    FollowRequest followRequest;
    UnfollowRequest unfollowRequest;
    LoadingDialog loadingDialog;
    boolean followed;
    private String userId;

    public AttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Closing the previous dialog first means repeated taps do not leave an unreferenced dialog on
     * screen.
     */
    final void follow(String targetId, FollowCallback followcallback) {
        dismissLoading();
        loadingDialog = LoadingDialog.create(context, "正在提交关注信息");
        loadingDialog.show();
        followRequest = new FollowRequest(context, targetId, new FollowResultHandler(this, followcallback));
        followRequest.execute();
    }

    /**
     * Only the label changes here. A followed state shows the unfollow text, and any other state
     * shows the follow text.
     */
    final void updateState(boolean flag) {
        followed = flag;
        if(followed) {
            setText("取消关注");
        } else {
            setText("关注");
        }
    }

    /**
     * The dialog is dismissed so that it does not outlive the window it was shown over.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissLoading();
        context = null;
        followRequest = null;
        unfollowRequest = null;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        context = getContext();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    final void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void unfollow(String targetId, FollowCallback followcallback) {
        dismissLoading();
        loadingDialog = LoadingDialog.create(context, "正在取消关注");
        loadingDialog.show();
        unfollowRequest = new UnfollowRequest(context, targetId, new UnfollowResultHandler(this, followcallback));
        unfollowRequest.execute();
    }

    public void bind(String targetId, boolean flag, FollowCallback followcallback) {
        userId = targetId;
        followed = flag;
        // Uses the context field, which is null between a detach and the next attach.
        String currentUserId = SessionManager.getInstance(context).getUserId();
        updateState(flag);
        // no follow button on the current user's own profile
        if(!TextUtils.isEmpty(currentUserId) && currentUserId.equals(targetId)) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
            setOnClickListener(new AttentionClickListener(this, targetId, followcallback));
            return;
        }
    }
}
