/*
 * Responds to the feedback submit button by showing the loading dialog with the commit-feedback
 * message from resources.
 */
package com.melrivik.activities.settings;

import android.view.View;

import com.melrivik.R;

class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.showLoadingDialog(activity
				.getString(R.string.dialog_commit_feedback));
	}
}
