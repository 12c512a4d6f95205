/*
 * Opens the detail page of one video post from the grid, passing the post's title and id.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.SearchPostBean;
import com.melrivik.utils.AppNavigator;

class VideoItemClickListener implements View.OnClickListener{
	final MyZoneVideoAdapter adapter;

	private final SearchPostBean video;

	VideoItemClickListener(MyZoneVideoAdapter adapter, SearchPostBean video) {
		this.adapter = adapter;

		this.video = video;
	}

	public void onClick(View v) {
		AppNavigator.openPostDetailDefault(adapter.context, video.postTitle, video.postId);
	}

}
