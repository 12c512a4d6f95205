/*
 * Handles each later page of search results for an ItemListFragment. It hides the footer's loading
 * view and appends the page. It stops paging once a short page shows the end was reached. It
 * always clears moreLoader, which lets the fragment issue the next request.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class SearchMorePageCallback implements ApiCallback {

    final ItemListFragment fragment;

    SearchMorePageCallback(final ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String errorMeg) {
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            fragment.footerView.setContentVisible(false);
        }
        fragment.moreLoader = null;
    }

    @Override
    public void onSuccess(Object dataClass) {
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            // The footer's loading view is hidden whether or not the page brought any items.
            fragment.footerView.setContentVisible(false);
            List items = fragment.moreLoader.getList();

            fragment.items.addAll(items);
            fragment.adapter.notifyDataSetChanged();
            if (items.size() != 10) {
                // All content has been loaded
                fragment.listView.setOnScrollListener(null);
            }
        }
        // Clearing the loader on both success and error lets the fragment's scroll handling start
        // a fresh request.
        fragment.moreLoader = null;
    }

}
