/*
 * Opens the author's personal zone when a feed row's author avatar is tapped, using the adapter's
 * context and the post's user id.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostBean;
import com.melrivik.utils.AppNavigator;

class AuthorClickListener implements View.OnClickListener {

	private final PostBean bean;
	final VideoDetailAdapter adapter;

	AuthorClickListener(VideoDetailAdapter adapter, PostBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openMyZone(adapter.context, bean.userId);
	}

}
