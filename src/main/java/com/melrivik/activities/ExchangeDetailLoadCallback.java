/*
 * Receives the commodity detail result. Unless the activity is finishing, it shows either the
 * empty state or the filled content.
 */
package com.melrivik.activities;

import com.melrivik.net.ApiCallback;

class ExchangeDetailLoadCallback implements ApiCallback {

	final ExchangeDetailsActivity activity;

	ExchangeDetailLoadCallback(ExchangeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (!activity.isFinishing()) {
			activity.showEmpty();
		}
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (!activity.isFinishing()) {
			// commodity is assigned before showContent and fillCommodity run, so the field is
			// already set when they are called.
			activity.commodity = activity.detailTask.getData();
			activity.showContent();
			activity.fillCommodity();
		}
	}

}
