package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Next-page callback for GameListFragment.
 */
class PagedListCallback implements ApiCallback {
	final GameListFragment owner;

	PagedListCallback(final GameListFragment paramGameListFragment) {
		owner = paramGameListFragment;
	}

	@Override
	public void onError(int paramInt, String paramString) {
		if(owner.hostActivity != null && !owner.hostActivity.isFinishing()){
			owner.footerView.setContentVisible(false);
        }
		// nextPageLoader is cleared even when the activity is gone, so a later attempt is not
		// blocked.
		owner.nextPageLoader = null;
	}

	@Override
	public void onSuccess(Object paramT) {
		if(owner.hostActivity != null && !owner.hostActivity.isFinishing()){
			owner.footerView.setContentVisible(false);
			List localList = owner.nextPageLoader.getItems();
			if(!localList.isEmpty()){
				owner.items.addAll(localList);
				owner.adapter.notifyDataSetChanged();
			}
			// Anything other than a full page of 10 removes the scroll listener, ending paging for
			// good.
			if(localList.size()!=10){
				owner.listView.setOnScrollListener(null);
			}
        }
		owner.nextPageLoader=null;
	}
}
