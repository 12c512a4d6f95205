/*
 * Handles the reply to EditListFragment's delete request. While the host activity is alive, both
 * outcomes close the progress dialog and toast the request's text. On success, the fragment's
 * pendingBean is also removed from the list, the adapter is refreshed, and the empty hint is shown
 * once no rows remain.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class EditDeleteCallback implements ApiCallback {
	final EditListFragment owner;

	EditDeleteCallback(EditListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int status, String message) {
		if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
			owner.dismissDialog();
			ToastUtils.showLongToast(owner.hostActivity, owner.deleteTask.getText());
		}

		// deleteTask is cleared even when the activity is finishing, so the fragment never keeps a
		// stale request.
		owner.deleteTask = null;
	}

	@Override
	public void onSuccess(Object result) {
		if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
			owner.dismissDialog();

			owner.items.remove(owner.pendingBean);
			owner.adapter.notifyDataSetChanged();

			if (owner.items.isEmpty())
				owner.showEmptyHint();

			ToastUtils.showLongToast(owner.hostActivity, owner.deleteTask.getText());
		}

		owner.deleteTask = null;
	}
}
