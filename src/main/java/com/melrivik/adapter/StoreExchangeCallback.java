/*
 * Receives the result of the store adapter's count request. On error it dismisses loading and
 * shows a failure toast. On success it checks that the signed-in user's score covers the loaded
 * count and then opens the exchange details for the selected item. Both paths touch the UI only
 * while the adapter's context is an Activity that is not finishing.
 */
package com.melrivik.adapter;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class StoreExchangeCallback implements ApiCallback {
	final StoreAdapter owner;

	StoreExchangeCallback(StoreAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onError(int code, String message) {
		// The instanceof check also rejects null, and a finishing Activity is skipped so that no
		// dialog or toast is shown on a closing screen.
		if (owner.context != null && owner.context instanceof Activity && !((Activity) owner.context).isFinishing()) {
			owner.dismissLoading();
			ToastUtils.showToast(owner.context,owner.context.getResources().getString(R.string.toast_get_address_fail));
		}
		// The request is cleared even when the UI step was skipped.
		owner.request = null;

	}

	@Override
	public void onSuccess(Object result) {
		if (owner.context != null && owner.context instanceof Activity
				&& !((Activity) owner.context).isFinishing()) {
			Activity activity = (Activity) owner.context;
			owner.dismissLoading();
			UserInfoBean2 user = SessionManager.getInstance(owner.context).getUser();
			// A missing user is treated as not having enough score. For example, score 80 against
			// a count of 100 shows the lack-of-score toast and stops.
			if (user == null || user.score < owner.request.getCount()) {
				ToastUtils.showLongToast(activity,
						owner.context.getResources().getString(R.string.toast_lack_of_score));
				return;
			}
			if (owner.selectedItem != null) {
				AppNavigator.openExchangeDetails(owner.context, owner.selectedItem.itemId);
			}

		}
		owner.request = null;

	}

}
