/*
 * Handles the first page of the per-tag list requested by HomeGameAreaTagFragment.loadData. It
 * hides the footer spinner, appends the results to the list the adapter shows, and then decides on
 * paging. Success and failure both reset firstLoader.
 */
package com.melrivik.home;

import com.melrivik.net.ApiCallback;

import java.util.List;

class FirstPageCallback2 implements ApiCallback {
    
    final HomeGameAreaTagFragment tagFragment;
    
    FirstPageCallback2(HomeGameAreaTagFragment tf) {
        tagFragment = tf;
    }

    @Override
    public void onError(int code, String msg) {
        if (null!=tagFragment.hostActivity&&!tagFragment.hostActivity.isFinishing()) {
            tagFragment.footerView.setContentVisible(false);
            tagFragment.showError();
        }
        tagFragment.firstLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (null!=tagFragment.hostActivity&&!tagFragment.hostActivity.isFinishing()) {
            tagFragment.footerView.setContentVisible(false);
            List featureList = tagFragment.firstLoader.getItems();
            tagFragment.items.addAll(featureList);
            tagFragment.itemAdapter.notifyDataSetChanged();
            tagFragment.checkEmpty();
            // Only a full page of 10, the size requested, turns on paging by scroll. A short page
            // leaves the listener unset, because setKeyword removed it before this load.
            if (featureList.size() == 10) {
                tagFragment.itemList
                        .setOnScrollListener(tagFragment);
            }
        }
        tagFragment.firstLoader = null;
    }

}
