/*
 * Handles each further page of video search results for a VideoSearchFragment. It hides the
 * footer's loading view, appends the results and drops the scroll listener when a page has fewer
 * than 10. It always clears morePageTask so the next scroll can request more.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * 第N+页回调
 */
class VideoSearchMorePageCallback implements ApiCallback {

    final VideoSearchFragment fragment;

    VideoSearchMorePageCallback(final VideoSearchFragment fragment) {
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
            // The page is read from the pending task before the task reference is cleared below.
            List items = fragment.morePageTask.getList();

            fragment.items.addAll(items);
            fragment.adapter.notifyDataSetChanged();

            // A page of exactly 10 keeps paging on; for example, a page of 4 marks the end of the
            // results.
            if (items.size() != 10) {
                fragment.listView.setOnScrollListener(null);
            }
        }
        // Clearing this on success and on error allows onScroll to start the next request.
        fragment.morePageTask = null;
    }

}
