/*
 * Receives the first page of search results for an ItemListFragment. It fills the fragment's list,
 * or shows a no-data message or an error. It enables paging only when more results may exist.
 * Every path clears fragment.initialLoader.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Callback for initial load of search result.
 */
class SearchFirstPageCallback implements ApiCallback {

    final ItemListFragment fragment;

    SearchFirstPageCallback(final ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            fragment.initialLoader = null;
            return;
        }
        List items = fragment.initialLoader.getList();
        // An empty first page means the search matched nothing, so the no-data message replaces
        // the list.
        if (items.isEmpty()) {
            fragment.showErrorMessage(fragment.hostActivity.getString(R.string.nodata_search));
        } else {
            fragment.items.addAll(items);
            fragment.adapter.notifyDataSetChanged();
            fragment.showContent();

            // Paging starts only when the page is exactly 10 items; for example, 4 results leave
            // the scroll listener unset.
            if (items.size() == 10) {
                fragment.listView.setOnScrollListener(fragment);
            }
        }
        fragment.initialLoader = null;
    }

    @Override
    public void onError(int errorCode, String errorMeg) {
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            fragment.showError();
        }
        fragment.initialLoader = null;
    }

}
