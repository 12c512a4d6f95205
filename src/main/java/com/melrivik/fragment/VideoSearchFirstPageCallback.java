/*
 * Receives the first page of video search results for a VideoSearchFragment. It fills the list and
 * enables scroll paging on a full page of 10, or shows a no-data message. Errors show the error
 * view only when no results are listed. firstPageTask is always cleared.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * 第一页回调
 */
class VideoSearchFirstPageCallback implements ApiCallback {

    final VideoSearchFragment fragment;

    VideoSearchFirstPageCallback(final VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object dataClass) {
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            fragment.firstPageTask = null;
            return;
        }
        List items = fragment.firstPageTask.getList();
        if (!items.isEmpty()) {
            fragment.items.addAll(items);
            fragment.adapter.notifyDataSetChanged();
            fragment.showContent();

            // A page of exactly 10 results turns on paging; for example, 3 results mean there is
            // nothing more to fetch.
            if (items.size() == 10) {
                fragment.listView.setOnScrollListener(fragment);
            }
        } else {
            fragment.showErrorMessage(fragment.getString(R.string.nodata_search));
        }
        fragment.firstPageTask = null;
    }

    @Override
    public void onError(int errorCode, String errorMeg) {
        // Results already on screen stay visible when a later first-page request fails.
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing() && fragment.items.isEmpty()) {
            fragment.showError();
        }
        fragment.firstPageTask = null;
    }

}
