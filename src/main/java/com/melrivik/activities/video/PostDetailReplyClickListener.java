/*
 * Starts a reply to a listed comment. The clicked view's tag holds the comment's index in posts,
 * and the comment's id and its floor label go to the reply input.
 */
package com.melrivik.activities.video;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.CommentBean;

class PostDetailReplyClickListener implements android.view.View.OnClickListener
{

    final PostDetailActivity activity;

    PostDetailReplyClickListener(PostDetailActivity postdetailactivity)
    {
        activity = postdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        int i;
        // A missing or non-numeric tag ends the click silently; for example, the tag "3" picks
        // posts entry 3.
        try
        {
            i = Integer.parseInt(view.getTag().toString());
        }
        catch(Exception exception)
        {
            return;
        }
        CommentBean commentbean = (CommentBean)activity.posts.get(i);
        activity.replyLayout.insertReply(commentbean.id, activity.getString(R.string.text_span, new Object[] {
            commentbean.floor
        }));
    }
}
