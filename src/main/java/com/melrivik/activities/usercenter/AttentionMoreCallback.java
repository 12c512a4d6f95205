/*
 * Handles each extra page for MyAttentionGameListActivity. It appends the items, refreshes the
 * adapter and hides the footer spinner. A short page ends paging.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;

import java.util.List;

class AttentionMoreCallback implements ApiCallback{
	final MyAttentionGameListActivity activity;
	AttentionMoreCallback(MyAttentionGameListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(Object object) {
		if(!activity.isFinishing()){
			List subList = activity.scrollLoader.getItems();
			// Any page size other than 10 removes the scroll listener. For example, a page of 7
			// items stops further loads.
			if(subList.size() != 10){
				activity.listView.setOnScrollListener(null);
			}
			activity.gameList.addAll(subList);
			activity.adapter.notifyDataSetChanged();
			activity.footerView.setContentVisible(false);
		}
		// The loader is cleared whether the activity is finishing or not.
		activity.scrollLoader = null;
	}
	
	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing()){
			activity.footerView.setContentVisible(false);
		}
		activity.scrollLoader = null;
	}
}
