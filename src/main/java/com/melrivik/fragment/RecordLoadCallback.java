/*
 * Receives the first-page result for RecordListFragment. While the host activity is alive, an
 * error shows the error view. A non-empty page is appended to the shared items and shown;
 * otherwise the empty hint appears. listTask is cleared in every case.
 */
package com.melrivik.fragment;

import com.melrivik.bean.PostAuditBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

class RecordLoadCallback implements ApiCallback {
	final RecordListFragment owner;

	RecordLoadCallback(RecordListFragment owner) {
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

				// Only a full page of 10 attaches the scroll listener, since fewer rows mean there
				// is nothing more to fetch.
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
