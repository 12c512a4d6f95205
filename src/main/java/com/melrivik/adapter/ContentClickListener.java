/*
 * Opens the default post detail screen, with the post's title and id, when the rich-text content
 * area of a feed row is tapped.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostBean;
import com.melrivik.utils.AppNavigator;

class ContentClickListener implements View.OnClickListener {

	private final PostBean bean;
	final VideoDetailAdapter adapter;

	ContentClickListener(VideoDetailAdapter adapter, PostBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openPostDetailDefault(adapter.context, bean.title, bean.postId);
	}

}
