/*
 * Handles the result of the first request for an AtUserFragment's fan list. Loaded users go into
 * the fragment's list, and its loading layout switches to content, a no-data message or an error.
 * Both outcomes clear fragment.initialTask, so the fragment never keeps a finished request.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * 粉丝第一页加载回调
 */
class FansFirstPageCallback implements ApiCallback {

    final AtUserFragment fragment;

    FansFirstPageCallback(final AtUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String errorMeg) {
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            fragment.showError();
        }
        fragment.initialTask = null;
    }

    @Override
    public void onSuccess(Object dataClass) {
        // Once the host activity is gone or finishing, no views are touched, but the task
        // reference is still released.
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            fragment.initialTask = null;
            return;
        }
        List users = fragment.initialTask.getItems();
        if (!users.isEmpty()) {
            fragment.items.addAll(users);
            fragment.adapter.notifyDataSetChanged();
            fragment.showContent();

            // Only a full page of 10 users turns on scroll paging; a page of 7 means the list is
            // complete, so no listener is set.
            if (users.size() == 10) {
                fragment.listView.setOnScrollListener(fragment);
            }
        } else {
            fragment.showErrorMessage(fragment.hostActivity.getString(R.string.nodata_fans));
        }
        fragment.initialTask = null;
    }

}
