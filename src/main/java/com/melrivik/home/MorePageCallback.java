/*
 * Appends a next page of the star list requested by HomeGameAreaStarFragment.loadMore and hides
 * the footer spinner. moreLoader is cleared on both outcomes so that hasMore allows the next
 * request.
 */
package com.melrivik.home;

import com.melrivik.net.ApiCallback;

import java.util.List;

class MorePageCallback implements ApiCallback {

    final HomeGameAreaStarFragment starFragment;
    
    MorePageCallback(HomeGameAreaStarFragment sf) {
        starFragment = sf;
    }
    
    @Override
    public void onError(int code, String msg) {
        if (null!=starFragment.hostActivity&&!starFragment.hostActivity.isFinishing()) {
            starFragment.footerView.setContentVisible(false);
        }
        starFragment.moreLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (null!=starFragment.hostActivity&&!starFragment.hostActivity.isFinishing()) {
            starFragment.footerView.setContentVisible(false);
            List pageList = starFragment.moreLoader.getItems();
            if (!pageList.isEmpty()) {
                starFragment.items.addAll(pageList);
                starFragment.itemAdapter.notifyDataSetChanged();
            }
            // A page shorter than 10, including an empty one, marks the end, and removing the
            // scroll listener stops onScroll from asking for more. Example: 7 items arrive, are
            // appended, and paging stops.
            if (pageList.size() != 10) {
                starFragment.itemList.setOnScrollListener(null);
            }
        }
        starFragment.moreLoader = null;
    }

}
