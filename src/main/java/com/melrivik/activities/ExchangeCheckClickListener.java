/*
 * Checks the exchange form before submitting. An incomplete form gets a toast, and a complete one
 * opens a loading dialog.
 */
package com.melrivik.activities;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class ExchangeCheckClickListener implements android.view.View.OnClickListener {

	final ExchangeDetailsActivity activity;

	ExchangeCheckClickListener(ExchangeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		if (activity.isExchangeInfoIncomplete()) {
			String hint = activity.getResources().getString(R.string.toast_exchange_address);
			ToastUtils.showToast(activity.context, hint);
		} else {
			String message = activity.getResources().getString(R.string.load_post_exchange);
			// Only the complete path opens the dialog. ExchangeSubmitCallback closes it on either
			// outcome, while the toast path leaves nothing to close.
			activity.showLoadingDialog(message);
		}
	}

}
