/*
 * Handles a next-page request for GameListFragment: on success it appends the page to the
 * fragment's items and refreshes the adapter, and in either case it clears nextPageLoader.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class PagedListCallback implements ApiCallback {
	final GameListFragment owner;

	PagedListCallback(final GameListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(int code, String msg) {
		if(owner.hostActivity != null && !owner.hostActivity.isFinishing()){
			owner.footerView.setContentVisible(false);
        }
		owner.nextPageLoader = null;
	}

	@Override
	public void onSuccess(Object result) {
		if(owner.hostActivity != null && !owner.hostActivity.isFinishing()){
			owner.footerView.setContentVisible(false);
			List results = owner.nextPageLoader.getItems();
			if(!results.isEmpty()){
				owner.items.addAll(results);
				owner.adapter.notifyDataSetChanged();
			}
			// A short page, such as 7 of 10, is taken as the last one, so scroll-triggered paging
			// stops.
			if(results.size()!=10){
				owner.listView.setOnScrollListener(null);
			}
        }
		owner.nextPageLoader=null;
	}
}
