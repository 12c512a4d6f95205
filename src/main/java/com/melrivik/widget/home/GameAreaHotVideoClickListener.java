/*
 * Click listener for one hot video entry: it opens the post detail screen with the captured post's
 * title and id, using the layout's context.
 */
package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.bean.PostSummaryBean;
import com.melrivik.utils.AppNavigator;

class GameAreaHotVideoClickListener implements View.OnClickListener {

	final HomeGameAreaHotVideoLayout videoLayout;

	private final PostSummaryBean videoBean;

	GameAreaHotVideoClickListener(HomeGameAreaHotVideoLayout layout, PostSummaryBean bean) {
		videoLayout = layout;
		videoBean = bean;
	}

	@Override
	public void onClick(View view) {
		// Title comes before post id in this call, matching the order used by the other
		// post-detail openers.
		AppNavigator.openPostDetailDefault(videoLayout.getContext(),
				videoBean.title, videoBean.postId);
	}
}
