/*
 * Finishes the follow request. It closes the dialog and toasts the result, then uses showUi to
 * either load the next batch or close the screen.
 */
package com.melrivik.activities;

import com.melrivik.api.ActionNotifier;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class RecommendRewardCallback implements ApiCallback {

	final DiaoBaoRecommendActivity activity;

	RecommendRewardCallback(DiaoBaoRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (activity != null && !activity.isFinishing()) {
			activity.dismissLoadingDialog();
			ToastUtils.showToast(activity.context, errorMessage);
		}
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (activity != null && !activity.isFinishing()) {
			activity.dismissLoadingDialog();
			ToastUtils.showToast(activity.context, activity.attendTask.resultText);
			// Tells the shared ActionNotifier to stop before choosing the next step.
			ActionNotifier.getInstance().notifyStop();
			if (activity.showUi == 0) {
				// Mode 0 moves the offset forward by one page of 9, for example from 0 to 9, and
				// loads 9 from there. Mode 1 finishes the screen, and any other value does
				// neither.
				activity.pageOffset += 9;
				activity.loadCelebrities(activity.pageOffset, 9);
			} else if (activity.showUi == 1) {
				activity.finish();
			}
		}
	}
}
