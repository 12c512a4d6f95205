package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Appends search results to the game list and switches the load-fail, empty and content views. It
 * always clears searchRequest so that a new search can start.
 */
class GameSearchCallback implements ApiCallback{

	final GameSearchActivity activity;
	
	GameSearchCallback(GameSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing()){
			if(activity.gameList.isEmpty()){
				activity.showLoadFailView();
			}
		}
		activity.searchRequest=null;
	}

	@Override
	public void onSuccess(Object obj) {
		if(!activity.isFinishing()){
			List data=activity.searchRequest.getResultList();
			activity.gameList.addAll(data);
			activity.adapter.notifyDataSetChanged();
			
			// Paging is enabled only when the list holds exactly 10, meaning a full first page.
			if(activity.gameList.size()==10){
				activity.listView.setOnScrollListener(activity);
			}
			if(activity.gameList.isEmpty()){
				activity.showNoDataView(activity.context.getString(R.string.nodata_search), 0);
			}else{
				activity.showContentView();
			}
		}
		activity.searchRequest=null;
	}

}
