/*
 * Handles a store buy button. A sold-out item shows a toast. A session with auto-login records the
 * item on the adapter and shows loading, which starts the count request. Otherwise it shows a
 * login notice and opens the login screen.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ScoredItem;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class StoreBuyClickListener implements View.OnClickListener {
	final StoreAdapter owner;
	private final ScoredItem info;

	StoreBuyClickListener(StoreAdapter owner, ScoredItem info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// A count of zero or less counts as sold out.
		if (info.num <= 0) {
			ToastUtils.showLongToast(owner.context,
					owner.context.getResources().getString(R.string.toast_exchange_num_is_null));
		} else if (SessionManager.getInstance(owner.context).isAutoLogin()) {
			// The item must be stored before loading, because the adapter's loader and its
			// callback both read selectedItem.
			owner.selectedItem = info;
			owner.showLoading(owner.context.getResources().getString(R.string.load_getting_user_info));
		} else {
			ToastUtils.showLongToast(owner.context,
					owner.context.getResources().getString(R.string.toast_exchange_login_notice));
			AppNavigator.openLogin(owner.context);
		}

	}

}
