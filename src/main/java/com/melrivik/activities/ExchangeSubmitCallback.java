/*
 * Ends an exchange submission. On either outcome it closes the loading dialog and shows a toast,
 * and a success also leaves the screen.
 */
package com.melrivik.activities;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class ExchangeSubmitCallback implements ApiCallback {

	final ExchangeDetailsActivity activity;

	ExchangeSubmitCallback(ExchangeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (!activity.isFinishing()) {
			activity.dismissLoadingDialog();
			// The error toast text comes from the submit task's getText, not from the errorMessage
			// argument.
			ToastUtils.showToast(activity.context, activity.submitTask.getText());
		}
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (!activity.isFinishing()) {
			activity.dismissLoadingDialog();
			String hint = activity.getResources().getString(R.string.toast_exchange_success);
			ToastUtils.showToast(activity.context, hint);
			// After a success the screen is left through the normal back handling.
			activity.onBackPressed();
		}
	}

}
