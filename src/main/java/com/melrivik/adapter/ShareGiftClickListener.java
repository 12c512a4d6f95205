/*
 * Opens the gift info screen for an obtained gift, with its gift id and game title, when the
 * attached view is tapped.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.GiftCodeBean;
import com.melrivik.utils.AppNavigator;

class ShareGiftClickListener implements View.OnClickListener {

	private final GiftCodeBean bean;
	final ObtainedGiftAdapter owner;

	ShareGiftClickListener(ObtainedGiftAdapter owner, GiftCodeBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openGiftInfo(owner.context, bean.giftId, bean.gameTitle);
	}

}
