/*
 * Opens the video tag listing for a video post's game when one of its tags is tapped, passing that
 * tag's key and value.
 */
package com.melrivik.adapter;

import com.melrivik.bean.VideoPostBean;
import com.melrivik.utils.AppNavigator;
import com.melrivik.widget.tags.OnTagClickListener;

class TagsActionListener implements OnTagClickListener {

	private final VideoPostBean bean;
	final VideoDetailAdapter adapter;

	TagsActionListener(VideoDetailAdapter adapter, VideoPostBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onTagClicked(int tagId, String tagKey, String tagValue) {
		AppNavigator.openVideoTags(adapter.context, bean.gameId,
				bean.gameName, tagKey, tagValue);
	}
}
