package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.bean.SearchPostBean;
import com.melrivik.utils.AppNavigator;

/**
 * Click listener for a video item in the MyZone video list.
 * Opens the post detail page when tapped.
 */
class VideoItemClickListener implements View.OnClickListener {

	final MyZoneVideoLayout layout;
	private final SearchPostBean item;

	VideoItemClickListener(MyZoneVideoLayout layout, SearchPostBean item) {
		this.layout = layout;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Holds the bean given at construction, so each list row needs its own listener.
		AppNavigator.openPostDetailDefault(layout.getContext(), item.gameId, item.postId);
	}
}
