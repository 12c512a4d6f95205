/*
 * Handles the first page of the user's obtained gifts for a TaoGiftFragment. It appends any items
 * and enables scroll paging on a full page. It then shows content or a no-data message depending
 * on whether the gift list holds anything. On error it shows the error state only when nothing is
 * loaded yet.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class TaoGiftFirstPageCallback implements ApiCallback {

    final TaoGiftFragment fragment;

    TaoGiftFirstPageCallback(final TaoGiftFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(Object dataClass) {

        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            return;
        }

        List items = fragment.firstPageTask.getItems();
        if (!items.isEmpty()) {
            fragment.gifts.addAll(items);
            fragment.adapter.notifyDataSetChanged();
        }

        // A page of exactly 10 suggests more gifts exist, so the fragment starts getting scroll
        // events that trigger loadMore.
        if (items.size() == 10) {
            fragment.listView.setOnScrollListener(fragment);
        }

        // The decision uses the whole gift list, not just this page, so gifts loaded earlier keep
        // the content visible.
        if (fragment.gifts.isEmpty()) {
            fragment.showErrorMessage(fragment.hostActivity.getString(R.string.nodata_my_gift));
        } else {
            fragment.showContent();
        }
    }

    @Override
    public void onError(int errorCode, String errorMeg) {
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            return;
        }

        // Gifts already shown stay visible instead of being replaced by the error view.
        if (fragment.gifts.isEmpty()) {
            fragment.showError();
        }

        fragment.footerView.setContentVisible(false);
        fragment.firstPageTask = null;
    }

}
