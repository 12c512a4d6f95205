/*
 * Acts as a follow toggle for one bound id. bind stores the id and follow state and installs a
 * click listener built from this view and the tag. follow and unfollow show a loading dialog and
 * start a request whose callback holds this view. Item add and remove events and logout completion
 * update the label from outside, and cleanup undoes the listener registrations the constructor
 * made.
 */
package com.melrivik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.dialog.LoadingDialog;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.api.ItemListener;
import com.melrivik.data.remote.model.DetailLoader2;
import com.melrivik.data.remote.model.FetchTextAndList;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.LogoutListener;

public class AttentionGameView extends TextView implements ItemListener,
        ContextCleanable, LogoutListener
{

    private String gameId;

    boolean busy;
    boolean checked;

    FetchTextAndList followTask;
    DetailLoader2 unfollowTask;

    LoadingDialog progressDialog;

    public AttentionGameView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ItemEventDispatcher.getInstance().addItemListener(this);
        SessionManager.getInstance(context).addLogoutListener(this);
        // Registering under the context lets the registry call cleanup, which removes the two
        // listeners added just above.
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    /**
     * Called before each new dialog, so the view owns at most one loading dialog at a time.
     */
    final void dismissDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    void follow(String tag)
    {
        dismissDialog();
        progressDialog = LoadingDialog
                .create(getContext(), "正在提交关注信息");
        progressDialog.show();
        followTask = new FetchTextAndList(getContext(),
                tag, new AttentionGameTaskCallback(
                        this));
        followTask.execute();
    }

    private void setFollowState(boolean state)
    {
        // checked tracks the state shown; while followed the label holds the cancel-follow text,
        // otherwise the follow text.
        checked = state;
        if (state)
        {
            setText("取消关注");
        } else
        {
            setText("关注");
        }
    }

    final void unfollow(String gameId)
    {

        dismissDialog();
        progressDialog = LoadingDialog
                .create(getContext(), "正在取消关注");
        progressDialog.show();
        unfollowTask = new DetailLoader2(getContext(),
                gameId, new AttentionGameSecondCallback(
                        this));
        unfollowTask.execute();
    }

    public void bind(String tag, boolean followed)
    {
        checked = followed;
        gameId = tag;

        setFollowState(followed);
        setVisibility(VISIBLE);
        setOnClickListener(new AttentionGameClickListener(this, tag));
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    @Override
    public void onLogoutComplete()
    {
        setFollowState(false);
    }

    @Override
    public void cleanup()
    {

        ItemEventDispatcher.getInstance().removeItemListener(this);
        SessionManager.getInstance(getContext()).removeLogoutListener(this);
        setOnClickListener(null);

        dismissDialog();

        // Only the references are dropped here; the dialog was already dismissed just above.
        followTask = null;

        unfollowTask = null;
    }

    @Override
    public void onItemAdded(String tag)
    {
        // tag must be non-null; a gameId that is still null before bind never matches.
        if (tag.equals(gameId))
        {
            setFollowState(true);
        }
    }

    @Override
    public void onItemRemoved(String tag)
    {
        if (tag.equals(gameId))
        {
            setFollowState(false);
        }
    }
}
