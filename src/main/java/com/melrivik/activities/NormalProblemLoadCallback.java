/*
 * Loads the common problem groups. An error shows the empty state and toasts the loader's extra
 * text. A success appends the groups and expands them all.
 */
package com.melrivik.activities;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class NormalProblemLoadCallback implements ApiCallback {

	final NormalProblemActivity activity;

	NormalProblemLoadCallback(NormalProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (activity != null && !activity.isFinishing()) {
			activity.showEmpty();
			ToastUtils.showToast(activity.context, activity.problemLoader.extra);
		}
	}

	@Override
	public void onSuccess(Object responseObj) {
		if (activity != null && !activity.isFinishing()) {
			// showContent runs before the size check, so an empty result first shows the content
			// and then the message at position 0.
			activity.showContent();
			// addAll appends to whatever problemGroups already holds.
			activity.problemGroups.addAll(activity.problemLoader.problems);
			if (activity.problemGroups.size() > 0) {
				activity.problemAdapter.notifyDataSetChanged();
				activity.expandAllGroups();
			} else {
				activity.showMessageAt(activity.getString(R.string.nodata_noproblem_yet), 0);
			}
		}
	}

}
