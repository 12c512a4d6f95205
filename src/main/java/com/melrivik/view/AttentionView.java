/*
 * Acts as a follow toggle for one bound id that also hides itself when that id is the signed-in
 * user's own. bind sets the id, the label and the click listener, then checks visibility. follow
 * and unfollow show a loading dialog and start a request for the stored id, with a callback that
 * holds this view. Text add and remove events, login success and logout completion update it from
 * outside, and cleanup removes the listeners the constructor added.
 */
package com.melrivik.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.dialog.LoadingDialog;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.api.TextListener;
import com.melrivik.api.TextNotifier;
import com.melrivik.data.remote.model.FetchTextAndCategory;
import com.melrivik.data.remote.model.FetchTextAndDetail;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.LogoutListener;

public class AttentionView extends TextView implements TextListener,
        ContextCleanable, UserStateListener, LogoutListener
{
    private String gameId;
    FetchTextAndCategory followTask;
    FetchTextAndDetail unfollowTask;
    private LoadingDialog progressDialog;
    boolean checked;
    boolean busy;

    public AttentionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TextNotifier.getInstance().addListener(this);
        SessionManager.getInstance(getContext()).addStateListener(this);
        SessionManager.getInstance(getContext()).addLogoutListener(this);
        // The registry gets this view under the context so that cleanup can undo the three
        // listener registrations above.
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    private void setFollowState(boolean state)
    {
        checked = state;
        if (state)
        {
            setText("取消关注");
        } else
        {
            setText("关注");
        }
    }

    /**
     * Uses the stored gameId, so bind must have run first for the request to carry an id.
     */
    final void follow()
    {
        dismissDialog();
        progressDialog = LoadingDialog
                .create(getContext(), "正在提交关注信息");
        progressDialog.show();
        followTask = new FetchTextAndCategory(getContext(),
                gameId, new AttentionViewTaskCallback(this));
        followTask.execute();
    }

    final void unfollow()
    {
        dismissDialog();
        progressDialog = LoadingDialog
                .create(getContext(), "正在取消关注");
        progressDialog.show();
        unfollowTask = new FetchTextAndDetail(getContext(),
                gameId, new AttentionViewSecondCallback(this));
        unfollowTask.execute();
    }

    final void dismissDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void refreshVisibility()
    {
        String s = SessionManager.getInstance(getContext()).getUserId();
        // Hidden only when a user id is present and equals the bound id; an empty or missing id
        // keeps the view visible.
        if (!TextUtils.isEmpty(s) && s.equals(gameId))
        {
            setVisibility(GONE);
        } else
        {
            setVisibility(VISIBLE);
        }
    }

    public void bind(String tag, boolean checked)
    {

        gameId = tag;
        this.checked = checked;
        setFollowState(checked);
        setOnClickListener(new AttentionViewClickListener(this));
        // Runs after the label is set, so visibility matches the session at bind time.
        refreshVisibility();
    }

    @Override
    public void onLoginError()
    {
    }

    @Override
    public void onLoginSuccess()
    {
        // A new login can change the user id, so visibility is checked again; the logout callbacks
        // only reset the label.
        refreshVisibility();
    }

    @Override
    public void onLogout()
    {
    }

    @Override
    public void onLogoutComplete()
    {
        setFollowState(false);
    }

    @Override
    public void cleanup()
    {

        TextNotifier.getInstance().removeListener(this);
        SessionManager.getInstance(getContext()).removeStateListener(this);
        SessionManager.getInstance(getContext()).removeLogoutListener(this);

        dismissDialog();

        followTask = null;

        unfollowTask = null;
    }

    @Override
    public void onTextAdded(String tag)
    {
        // A null tag throws here; a gameId that is still null before bind never matches.
        if (tag.equals(gameId))
        {
            setFollowState(true);
        }
    }

    @Override
    public void onTextRemoved(String tag)
    {
        if (tag.equals(gameId))
        {
            setFollowState(false);
        }
    }
}
