/*
 * Handles the recommended users load, and both outcomes close the loading dialog. An error shows a
 * long toast and the empty state. A success replaces the list and passes it to the grid.
 */
package com.melrivik.activities;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class RecommendLoadCallback implements ApiCallback {

	final DiaoBaoRecommendActivity activity;

	RecommendLoadCallback(DiaoBaoRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (activity != null && !activity.isFinishing()) {
			activity.dismissLoadingDialog();
			ToastUtils.showLongToast(activity.context, activity.recommendTask.errorMessage);
			activity.showEmpty();
		}
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (activity != null && !activity.isFinishing()) {
			activity.showContent();
			activity.dismissLoadingDialog();
			// Clearing and then adding replaces the previous batch, so the grid shows only the
			// latest one.
			activity.celebrities.clear();
			activity.celebrities.addAll(activity.recommendTask.recommendations);
			activity.recommendGrid.setRecommendCelebrityList(activity.celebrities);
		}
	}

}
