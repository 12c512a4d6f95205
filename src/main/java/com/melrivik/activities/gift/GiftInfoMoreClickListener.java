package com.melrivik.activities.gift;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class GiftInfoMoreClickListener implements View.OnClickListener {
	final GiftInfoActivity activity;

	GiftInfoMoreClickListener(GiftInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	  //打开游戏详情
		AppNavigator.openGameDetail(this.activity.context, this.activity.gift.gameId);
	}
}
