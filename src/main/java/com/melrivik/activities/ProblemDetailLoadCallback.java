/*
 * Starts the problem detail page by loading the problem's url into the web view. The content is
 * shown later, when ProblemDetailWebViewClient sees the page finish.
 */
package com.melrivik.activities;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class ProblemDetailLoadCallback implements ApiCallback {

	final NormalProblemDetailActivity activity;

	ProblemDetailLoadCallback(NormalProblemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(int errorCode, String errorMessage) {
		if (!activity.isFinishing()) {
			activity.showEmpty();
			// The toast uses the loader's own errorMessage field, not the callback's argument.
			ToastUtils.showToast(activity.context, activity.detailLoader.errorMessage);
		}
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (!activity.isFinishing()) {
			// problem is used without a null check here.
			activity.webView.loadUrl(activity.detailLoader.problem.url);
		}
	}
}
