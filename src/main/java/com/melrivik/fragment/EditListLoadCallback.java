/*
 * Receives the first-page result for EditListFragment. While the host activity is alive, an error
 * shows the error view. A non-empty page is appended to the shared items and shown; an empty page
 * shows the empty hint instead. listTask is cleared in every case.
 */
package com.melrivik.fragment;

import com.melrivik.bean.PostAuditBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

class EditListLoadCallback implements ApiCallback {
	final EditListFragment owner;

	EditListLoadCallback(EditListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int status, String message) {
		if (owner.hostActivity != null && !owner.hostActivity.isFinishing())
			owner.showError();

		owner.listTask = null;
	}

	@Override
	public void onSuccess(Object result) {
		if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
			List<PostAuditBean> items = owner.listTask.getItems();
			if (!items.isEmpty()) {
				owner.items.addAll(items);
				owner.showContent();

				// Only a full page of 10 attaches the scroll listener that fetches more; a first
				// page of 9 leaves paging off.
				if (items.size() == 10)
					owner.listView.setOnScrollListener(owner);
			} else {
				owner.showEmptyHint();
			}

			owner.adapter.notifyDataSetChanged();
		}

		owner.listTask = null;
	}
}
