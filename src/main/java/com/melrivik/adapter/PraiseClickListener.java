/*
 * Forwards a tap on a row's praise counter to the adapter with the tapped view and the row's post.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostBean;

class PraiseClickListener implements View.OnClickListener {

	private final PostBean bean;
	final VideoDetailAdapter adapter;

	PraiseClickListener(VideoDetailAdapter adapter, PostBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		adapter.onPraiseClick(v, bean);
	}

}
