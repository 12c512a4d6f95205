package com.melrivik.activities.gift;

import android.view.View;

class GiftInfoButtonClickListener implements View.OnClickListener {
	final GiftInfoActivity activity;

	GiftInfoButtonClickListener(GiftInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while an obtain request is marked as in progress.
		if (!this.activity.obtaining) {
		this.activity.obtainGift();
	}
	}
}
