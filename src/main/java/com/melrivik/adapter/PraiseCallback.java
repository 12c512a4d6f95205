/*
 * Handles the result of one post's praise request: success records it and updates the post and
 * counter view, failure shows a toast.
 */
package com.melrivik.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.PostBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ToastUtils;

class PraiseCallback implements ApiCallback {

	private final PostBean bean;
	final VideoDetailAdapter adapter;
	private final View view;

	PraiseCallback(VideoDetailAdapter adapter, PostBean bean, View v) {
		this.adapter = adapter;
		this.bean = bean;
		this.view = v;
	}

	@Override
	public void onError(int errno, String message) {
		// Both results are dropped unless the context is an Activity that is not finishing.
		if (adapter.context == null || !(adapter.context instanceof Activity)
				|| ((Activity) adapter.context).isFinishing())
			return;

		// Uses the task's own text as the message, falling back to the generic failure string when
		// empty.
		if (TextUtils.isEmpty(adapter.praiseTask.getText()))
			ToastUtils.showToast(adapter.context,
					R.string.toast_video_praise_fail);
		else
			ToastUtils.showToast(adapter.context,
					adapter.praiseTask.getText());
	}

	@Override
	public void onSuccess(Object response) {
		if (adapter.context == null || !(adapter.context instanceof Activity)
				|| ((Activity) adapter.context).isFinishing())
			return;

		// Saving the praise makes onPraiseClick refuse a repeat, and incrementing ups keeps the
		// count right when the row is rebound.
		AppPrefs.setVideoPraised(adapter.context,
				bean.postId);
		bean.ups++;
		TextView textViewPraise = (TextView) view;
		textViewPraise.setText(String.valueOf(bean.ups));

		ToastUtils.showToast(adapter.context,
				R.string.toast_video_praise_success);
	}

}
