package com.melrivik.activities.video;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

/**
 * Handles the reply task result: toasts the message, clears the input and refreshes comments.
 */
class PostDetailDeleteCallback
	implements ApiCallback
{

	final PostDetailActivity activity;

	PostDetailDeleteCallback(PostDetailActivity postdetailactivity)
	{
		activity = postdetailactivity;
	}

	@Override
	public void onError(int i, String s)
	{
		if (!activity.isFinishing())
		{
			ToastUtils.showToast(activity.context, activity.replyTask.getResult());
			activity.dismissLoadingDialog();
		}
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (!activity.isFinishing())
		{
			activity.replyView.clear();
			ToastUtils.showToast(activity.context, activity.replyTask.getResult());
			// With no comments yet the list reloads; otherwise more are loaded unless sorted
			// "time_desc".
			if (activity.commentList.isEmpty())
				activity.reloadComments(activity.context);
			else if (activity.loadMoreTask != null && !"time_desc".equals(activity.sortOrder))
				activity.loadMoreComments();
			activity.dismissLoadingDialog();
		}
	}
}
