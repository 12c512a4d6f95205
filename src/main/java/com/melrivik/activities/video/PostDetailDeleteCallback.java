/*
 * Finishes a reply request on the post detail screen. Both outcomes toast the text that replyTask
 * holds and dismiss the loading dialog; success also clears the reply input and refreshes the
 * comments.
 */
package com.melrivik.activities.video;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class PostDetailDeleteCallback
	implements ApiCallback
{

	final PostDetailActivity activity;

	PostDetailDeleteCallback(PostDetailActivity postdetailactivity)
	{
		activity = postdetailactivity;
	}

	@Override
	public void onError(int code, String msg)
	{
		if (!activity.isFinishing())
		{
			ToastUtils.showToast(activity.context, activity.replyTask.getText());
			activity.dismissLoadingDialog();
		}
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (!activity.isFinishing())
		{
			activity.replyLayout.clearContent();
			ToastUtils.showToast(activity.context, activity.replyTask.getText());
			// With no comments shown, the whole screen reloads through onContextReady. With
			// comments shown, postsTask set and an order other than time_desc, loadPosts fetches
			// them again.
			if (activity.posts.isEmpty())
				activity.onContextReady(activity.context);
			else if (activity.postsTask != null && !"time_desc".equals(activity.sortOrder))
				activity.loadPosts();
			activity.dismissLoadingDialog();
		}
	}
}
