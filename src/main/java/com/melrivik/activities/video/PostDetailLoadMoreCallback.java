/*
 * Completes a page request for the post's comments. Success appends the page to posts and
 * refreshes the adapter; both outcomes hide the footer unless the activity is finishing.
 */
package com.melrivik.activities.video;

import com.melrivik.net.ApiCallback;

import java.util.List;

class PostDetailLoadMoreCallback
	implements ApiCallback
{

	final PostDetailActivity activity;

	PostDetailLoadMoreCallback(PostDetailActivity postdetailactivity)
	{
		activity = postdetailactivity;
	}

	@Override
	public void onError(int code, String msg)
	{
		if (!activity.isFinishing()) {
			activity.footerView.setContentVisible(false);
			// On error, postsTask is cleared only when comments are already listed.
			if (!activity.posts.isEmpty())
				activity.postsTask = null;
		}
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (!activity.isFinishing()) {
			activity.footerView.setContentVisible(false);
			List list = activity.postsTask.getItems();
			if (!list.isEmpty()) {
				activity.posts.addAll(list);
				activity.adapter.notifyDataSetChanged();
			}
			// postsTask is cleared only after a full page of 10; a shorter page leaves it set.
			if (list.size() == 10)
				activity.postsTask = null;
			activity.headerLayout.setEmptyNoticeVisible(activity.posts.isEmpty());
		}
	}
}
