/*
 * Opens the zone screen for a comment's author when the avatar is tapped, passing the
 * CommentBean's userId and the owning PostCommentAdapter's context, read at click time.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.CommentBean;
import com.melrivik.utils.AppNavigator;

class AuthorIconClickListener implements View.OnClickListener {

    final PostCommentAdapter adapter;
    private final CommentBean item;

    AuthorIconClickListener(final PostCommentAdapter adapter,
            final CommentBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openMyZone(this.adapter.context, this.item.userId);
    }
}
