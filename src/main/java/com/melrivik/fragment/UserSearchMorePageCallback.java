/*
 * Handles each further page of user search results for a UserSearchFragment. It hides the footer's
 * loading view, appends the users and removes the scroll listener once a page has fewer than 10.
 * It always clears morePageTask so another page can be requested.
 */
package com.melrivik.fragment;

import com.melrivik.bean.UserCardBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * 下一页
 */
class UserSearchMorePageCallback implements ApiCallback {

    final UserSearchFragment fragment;

    UserSearchMorePageCallback(final UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String errorMeg) {
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            fragment.footerView.setContentVisible(false);
        }
        fragment.morePageTask = null;
    }

    @Override
    public void onSuccess(Object dataClass) {
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            fragment.footerView.setContentVisible(false);
            // The users come from the pending task, which stays set until the end of this method.
            List<UserCardBean> users = fragment.morePageTask.list;

            fragment.items.addAll(users);
            fragment.adapter.notifyDataSetChanged();

            if (users.size() != 10) {
                // All content has been loaded
                fragment.listView.setOnScrollListener(null);
            }
        }
        // Clearing this on success and on error re-arms the fragment's onScroll check.
        fragment.morePageTask = null;
    }

}
