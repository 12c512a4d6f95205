/*
 * Receives the first page of user search results for a UserSearchFragment. It fills the list and
 * enables scroll paging on a full page of 10, or shows a no-data message. Errors show the error
 * view only when no users are displayed. firstPageTask is always cleared.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.bean.UserCardBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

class UserSearchFirstPageCallback implements ApiCallback {

    final UserSearchFragment fragment;

    UserSearchFirstPageCallback(final UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String errorMeg) {
        // When users are already listed, a failed reload leaves them on screen.
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing() && fragment.items.isEmpty()) {
            fragment.showError();
        }
        fragment.firstPageTask = null;
    }

    @Override
    public void onSuccess(Object dataClass) {
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            fragment.firstPageTask = null;
            return;
        }
        List<UserCardBean> users = fragment.firstPageTask.list;
        if (!users.isEmpty()) {
            fragment.items.addAll(users);
            fragment.adapter.notifyDataSetChanged();
            fragment.showContent();

            // For example, 10 users attach the scroll listener for more pages, while 6 users mean
            // the results are complete.
            if (users.size() == 10) {
                fragment.listView.setOnScrollListener(fragment);
            }
        } else {
            fragment.showErrorMessage(fragment.getString(R.string.nodata_search));
        }
        fragment.firstPageTask = null;
    }

}
