/*
 * Handles the first page of the star list requested by HomeGameAreaStarFragment.loadData. It hides
 * the footer spinner and appends the loaded items to the fragment's items list, which its adapter
 * also holds. firstLoader is cleared on both outcomes.
 */
package com.melrivik.home;

import com.melrivik.net.ApiCallback;

import java.util.List;

class FirstPageCallback implements ApiCallback {
    
    final HomeGameAreaStarFragment starFragment;
    
    FirstPageCallback(HomeGameAreaStarFragment sf) {
        starFragment = sf;
    }

    @Override
    public void onError(int code, String msg) {
        if (null!=starFragment.hostActivity&&!starFragment.hostActivity.isFinishing()) {
            starFragment.footerView.setContentVisible(false);
            starFragment.showError();
        }
        starFragment.firstLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (null!=starFragment.hostActivity&&!starFragment.hostActivity.isFinishing()) {
            starFragment.footerView.setContentVisible(false);
            List featureList = starFragment.firstLoader.getItems();
            starFragment.items.addAll(featureList);
            starFragment.itemAdapter.notifyDataSetChanged();
            starFragment.checkEmpty();
            // A page of exactly 10 matches the size loadData asks for, so more may exist and
            // scroll paging is switched on. With 9 or fewer items no scroll listener is set, and
            // loadMore never runs.
            if (featureList.size() == 10) {
                starFragment.itemList.setOnScrollListener(starFragment);
            }
        }
        starFragment.firstLoader = null;
    }

}
