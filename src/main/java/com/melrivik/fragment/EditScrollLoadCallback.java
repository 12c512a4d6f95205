/*
 * Receives a next-page result for EditListFragment. While the host activity is alive, the footer
 * is hidden on both outcomes, and any non-empty page is appended and shown. Clearing scrollTask
 * lets onScroll request again.
 */
package com.melrivik.fragment;

import com.melrivik.bean.PostAuditBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

class EditScrollLoadCallback implements ApiCallback {
	final EditListFragment owner;

	EditScrollLoadCallback(EditListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int status, String message) {
		if (owner.hostActivity != null && !owner.hostActivity.isFinishing())
			owner.footerView.setContentVisible(false);

		owner.scrollTask = null;
	}

	@Override
	public void onSuccess(Object result) {
		if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
			owner.footerView.setContentVisible(false);

			List<PostAuditBean> items = owner.scrollTask.getItems();
			if (!items.isEmpty()) {
				owner.items.addAll(items);
				owner.adapter.notifyDataSetChanged();
			}

			// Any count other than 10, such as 4 or 0, detaches the scroll listener and ends
			// paging. After an error the listener stays attached, so a later scroll retries.
			if (items.size() != 10)
				owner.listView.setOnScrollListener(null);
		}

		owner.scrollTask = null;
	}
}
