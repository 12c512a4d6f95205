package com.melrivik.activities.gift;

import android.view.View;

import com.melrivik.utils.AppNavigator;

//单个游戏 礼品专区
class GiftInfoZoneClickListener implements View.OnClickListener {
	final GiftInfoActivity activity;

	GiftInfoZoneClickListener(GiftInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Needs activity.gift to be loaded. release sets it to null.
		AppNavigator.openGiftMore(this.activity.context,
				this.activity.gift.gameTitle, this.activity.gift.gameId);
	}
}
