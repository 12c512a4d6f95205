/*
 * Opens the activity detail screen for one banner, using the activity id and title captured at
 * construction and the header layout's context.
 */
package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.bean.ActivityBanner;
import com.melrivik.utils.AppNavigator;

class GameAreaHeaderImageClickListener implements View.OnClickListener {

	final GameAreaHeaderImageListener imageListener;
	private final ActivityBanner headerBean;

	GameAreaHeaderImageClickListener(GameAreaHeaderImageListener listener, ActivityBanner bean) {
		imageListener = listener;
		headerBean = bean;
	}

	@Override
	public void onClick(View view) {
		// The context comes through the image listener's header layout, so this listener needs no
		// view reference of its own.
		AppNavigator.openActivityDetail(imageListener.headerLayout.getContext(),
				headerBean.activityId,
				headerBean.activityTitle);
	}
}
