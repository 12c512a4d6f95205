/*
 * Fills the post detail screen from the detail request. An error shows the empty view. Success
 * sets the title, then either reports a deleted post or fills both headers, sets the video path
 * and title for video posts, appends the post's comments to posts and shows the content.
 */
package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.bean.PostPageBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

class PostDetailCallback
	implements ApiCallback
{

	final PostDetailActivity activity;

	PostDetailCallback(PostDetailActivity postdetailactivity)
	{
		activity = postdetailactivity;
	}

	@Override
	public void onError(int code, String msg)
	{
		if (!activity.isFinishing())
			activity.showEmpty();
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (!activity.isFinishing())
		{
			PostPageBean postpagebean = activity.detailTask.getInfo();
			activity.setTitle(postpagebean.postInfo.title);
			// An isPostDel of 1 leaves the headers, video and comments unset.
			if (postpagebean.postInfo.isPostDel == 1)
				activity.showMessageAt(activity.getString(R.string.text_post_deleted), 0);
			else
			{
				// The header shows the praise count from the bean; the video header hides itself for
				// posts without a video.
				activity.headerLayout.setPostHeaderBean(postpagebean.postInfo);
				// isFollow is a 0/1 flag; 1 shows the author as already followed.
				activity.headerLayout.setAttention(postpagebean.postInfo.userId, postpagebean.postInfo.isFollow == 1);
				activity.headerLayout.setGameInfoBean(postpagebean.gameInfo);
				activity.videoHeaderLayout.setPostHeaderBean(postpagebean.postInfo);
				if (postpagebean.postInfo.isVideo)
				{
					activity.videoView.setVideoPath(postpagebean.postInfo.videoInfo.videoUrl);
					activity.videoView.setVideoTitle(postpagebean.postInfo.videoInfo.title);
				}

				List list = postpagebean.comments;
				if (!list.isEmpty())
				{
					
					activity.posts.addAll(list);
					activity.adapter.notifyDataSetChanged();
				}
				// The notice follows the whole posts list, so comments already present keep it
				// hidden even when this response has none.
				activity.headerLayout.setEmptyNoticeVisible(activity.posts.isEmpty());
				activity.showContent();
			}
		}
	}
}
