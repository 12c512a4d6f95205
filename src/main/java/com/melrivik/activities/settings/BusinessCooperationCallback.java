/*
 * Receives the result of the contact-info request for the business cooperation screen. An error
 * switches the screen to its empty state. Success switches to content and fills the QQ, email and
 * website fields from the item held by contactView.
 */
package com.melrivik.activities.settings;

import android.app.Activity;

import com.melrivik.bean.ContactInfoBean;
import com.melrivik.net.ApiCallback;

class BusinessCooperationCallback implements ApiCallback {
	final BusinessCooperationActivity activity;

	BusinessCooperationCallback(BusinessCooperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(final int errorCode, final String errorMessage) {
		activity.showEmpty();
		if (activity.context != null) {
			((Activity) activity.context).isFinishing();
		}
	}

	@Override
	public void onSuccess(final Object response) {
		activity.showContent();
		// The fields are filled only while the activity is alive and not finishing.
		if (activity.context != null && !((Activity) activity.context).isFinishing()) {
			final ContactInfoBean info = activity.contactView.item;
			activity.qqView.setText(info.qq);
			activity.emailView.setText(info.email);
			activity.webView.setText(info.website);
		}
	}
}
