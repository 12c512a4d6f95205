/*
 * Receives the result of a feedback submission. It closes the loading dialog and shows a success
 * or failure toast, and it closes the screen only on success.
 */
package com.melrivik.activities.settings;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class FeedbackCommitCallback implements ApiCallback {
	final FeedbackActivity activity;

	FeedbackCommitCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(final int errorCode, final String errorMessage) {
		// The UI is touched only while the activity is not finishing.
		if (!activity.isFinishing()) {
			activity.dismissLoadingDialog();
			ToastUtils.showToast(activity.context,
					R.string.toast_commit_feedback_fail);
		}
	}

	@Override
	public void onSuccess(final Object response) {
		if (!activity.isFinishing()) {
			activity.dismissLoadingDialog();
			ToastUtils.showToast(activity.context,
					R.string.toast_commit_feedback_success);
			activity.finish();
		}
	}
}
