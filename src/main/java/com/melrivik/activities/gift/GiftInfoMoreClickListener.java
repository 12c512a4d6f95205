package com.melrivik.activities.gift;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class GiftInfoMoreClickListener implements View.OnClickListener {
	final GiftInfoActivity activity;

	GiftInfoMoreClickListener(GiftInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * openGameInfo takes the title before the id, the reverse of openGameGifts.
	 */
	@Override
	public void onClick(View v) {
	  //打开游戏详情
		AppNavigator
    .openGameInfo(this.activity.context, this.activity.gift.gameTitle, this.activity.gift.gameId);
	}
}
