/*
 * Handles the first-page result for MyAttentionGameListActivity. It appends the loader's items to
 * gameList and refreshes the adapter. It then shows either the content or a prompt for an empty
 * list. On failure it shows the empty state.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;

import java.util.List;

class AttentionListCallback implements ApiCallback{
	final MyAttentionGameListActivity activity;
	AttentionListCallback(MyAttentionGameListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(Object object) {
		if(!activity.isFinishing()){
			List subList = activity.initialLoader.getItems();
			activity.gameList.addAll(subList);
			activity.adapter.notifyDataSetChanged();
			// Scroll paging is turned on only when exactly 10 items came back. With 9 or fewer, no
			// more pages are requested.
			if(subList.size() == 10){
				activity.listView.setOnScrollListener(activity);
			}
			if(activity.gameList.isEmpty()){
				activity.showMessageAt("您还没关注任何游戏,快去关注吧~", 0);
			}else{
				activity.showContent();
			}
		}
		// The loader is released on success and on error, even when the activity is finishing.
		activity.initialLoader = null;
	}
	
	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing()){
			activity.showEmpty();
		}
		activity.initialLoader = null;
	}
}
