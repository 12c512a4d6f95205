/*
 * Opens the default post detail screen for a feed row when the row itself is tapped, passing the
 * post's title and id to the navigator.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostBean;
import com.melrivik.utils.AppNavigator;

class ItemClickListener implements View.OnClickListener {

	private final PostBean bean;
	final VideoDetailAdapter adapter;

	ItemClickListener(VideoDetailAdapter adapter, PostBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openPostDetailDefault(adapter.context, bean.title, bean.postId);
	}

}
