/*
 * Appends a page of search results to the game list and then shows either the list or an
 * empty-search message. searchTask is cleared after success or error, even when the activity is
 * finishing.
 */
package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class GameSearchCallback implements ApiCallback{

	final GameSearchActivity activity;
	
	GameSearchCallback(GameSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing()){
			if(activity.games.isEmpty()){
				activity.showEmpty();
			}
		}
		activity.searchTask=null;
	}

	@Override
	public void onSuccess(Object obj) {
		if(!activity.isFinishing()){
			List data=activity.searchTask.getList();
			activity.games.addAll(data);
			activity.adapter.notifyDataSetChanged();
			
			// Scroll paging is attached only when the list total is exactly 10 after this page,
			// such as a full first page.
			if(activity.games.size()==10){
				activity.listView.setOnScrollListener(activity);
			}
			if(activity.games.isEmpty()){
				activity.showMessageAt(activity.context.getString(R.string.nodata_search), 0);
			}else{
				activity.showContent();
			}
		}
		activity.searchTask=null;
	}

}
