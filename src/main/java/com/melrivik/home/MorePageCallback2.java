/*
 * Handles a next page for the per-tag list started by HomeGameAreaTagFragment.loadMore. It hides
 * the footer spinner, appends any returned items to the shared list, and resets moreLoader on both
 * outcomes so another page can be requested.
 */
package com.melrivik.home;

import com.melrivik.net.ApiCallback;

import java.util.List;

class MorePageCallback2 implements ApiCallback {
    
    final HomeGameAreaTagFragment tagFragment;
    
    MorePageCallback2(HomeGameAreaTagFragment tf) {
        tagFragment = tf;
    }    
    
    @Override
    public void onError(int code, String msg) {
        // On failure the scroll listener is left in place and items is unchanged, so the next
        // scroll to the bottom asks for the same offset again.
        if (null!=tagFragment.hostActivity&&!tagFragment.hostActivity.isFinishing()) {
            tagFragment.footerView.setContentVisible(false);
        }
        tagFragment.moreLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (null!=tagFragment.hostActivity&&!tagFragment.hostActivity.isFinishing()) {
            tagFragment.footerView.setContentVisible(false);
            List pageList = tagFragment.moreLoader.getItems();
            if (!pageList.isEmpty()) {
                tagFragment.items.addAll(pageList);
                tagFragment.itemAdapter.notifyDataSetChanged();
            }
            // Any count other than 10 ends paging. With exactly 10 the listener stays, and the
            // next scroll to the bottom requests the following offset.
            if (pageList.size() != 10) {
                tagFragment.itemList
                        .setOnScrollListener(null);
            }
        }
        tagFragment.moreLoader = null;
    }

}
