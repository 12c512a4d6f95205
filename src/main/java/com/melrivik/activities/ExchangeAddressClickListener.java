/*
 * Opens the user address screen from the exchange detail. The hint it passes depends on whether an
 * address already exists.
 */
package com.melrivik.activities;

import android.text.TextUtils;
import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;

class ExchangeAddressClickListener implements android.view.View.OnClickListener {

	final ExchangeDetailsActivity activity;

	ExchangeAddressClickListener(ExchangeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		// The create text is chosen when exchangeInfo is null or its address is null or empty. Any
		// non-empty address chooses the modify text.
		String addressHint = (activity.exchangeInfo != null && !TextUtils.isEmpty(activity.exchangeInfo.address)) ?
				activity.context.getString(R.string.text_modify_addr) : activity.context.getString(R.string.text_create_addr);

		AppNavigator.openUserAddr(activity, addressHint);
	}

}
