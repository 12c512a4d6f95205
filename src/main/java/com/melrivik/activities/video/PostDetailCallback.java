package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.bean.PostPageBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Fills the post detail screen from the detail task's result, or shows a deleted-post notice.
 */
class PostDetailCallback
	implements ApiCallback
{

	final PostDetailActivity activity;

	PostDetailCallback(PostDetailActivity postdetailactivity)
	{
		activity = postdetailactivity;
	}

	@Override
	public void onError(int i, String s)
	{
		if (!activity.isFinishing())
			activity.showLoadFailView();
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (!activity.isFinishing())
		{
			PostPageBean postpagebean = (PostPageBean)activity.detailTask.getResult();
			activity.setTitle(postpagebean.postInfo.title);
			// A deleted post shows only the notice; headers, video and comments stay unset.
			if (postpagebean.postInfo.deleted == 1)
				activity.showNoticeView(activity.getString(R.string.text_post_deleted));
			else
			{
				activity.postHeaderView.setPostHeaderBean(postpagebean.postInfo);
				activity.postHeaderView.setGameInfoBean(postpagebean.gameInfo);
				activity.postContentView.setPostHeaderBean(postpagebean.postInfo);
				activity.postHeaderView.setPraiseInfo(postpagebean.postInfo.praiseCount, postpagebean.postInfo.praised == 1);
				// Posts without header content drop the content header from the list entirely.
				if (!postpagebean.postInfo.hasHeaderContent())
					activity.listView.removeHeaderView(activity.postContentView);
				if (postpagebean.postInfo.hasVideo)
				{
					activity.videoView.setVideoPath(postpagebean.postInfo.video.path);
					activity.videoView.setVideoTitle(postpagebean.postInfo.video.title);
				}

				List list = postpagebean.comments;
				// Comments are appended, not replaced, so existing entries stay ahead of them.
				if (!list.isEmpty())
				{
					
					activity.commentList.addAll(list);
					activity.commentAdapter.notifyDataSetChanged();
				}
				// Header's empty-comment state follows the whole list, not just this page.
				activity.postHeaderView.setCommentEmpty(activity.commentList.isEmpty());
				activity.showContentView();
			}
		}
	}
}
