package com.melrivik.activities.gift;

import android.view.View;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

/**
 * First page of search results. firstPageRequest is cleared once the current search has answered,
 * so a new search can run; an earlier search that answers late is ignored.
 */
class GiftSearchResultCallback implements ApiCallback {
	
	final GiftSearchActivity activity;
	
	GiftSearchResultCallback(final GiftSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing())
			activity.showEmpty();
		activity.firstPageRequest = null;
	}

	@Override
	public void onSuccess(Object data) {
		if(!activity.isFinishing()){
			// No bean: an earlier search answered while the current one is still on its way.
			if(activity.firstPageRequest == null || activity.firstPageRequest.getBean() == null)
				return;
			activity.searchResult = activity.firstPageRequest.getBean();
			// A totalCount of 0 or less shows the no-data message in place of the list.
			if(activity.searchResult.totalCount > 0){
				activity.resultView.setText(activity.context.getString(R.string.text_search_result, activity.searchResult.totalCount));
				activity.resultView.setVisibility(View.VISIBLE);
				activity.items.addAll(activity.searchResult.gifts);
				activity.adapter.notifyDataSetChanged();
				activity.showContent();
				// A page size of exactly 10 is treated as full, so paging is turned on. This
				// assumes the server page size is 10.
				if(activity.searchResult.gifts.size() == 10){
					// 有足够礼包，可能还有更多
					activity.listView.setOnScrollListener(activity);
				}
			}else{
				// 搜索结果为空
				activity.showMessageAt(activity.context.getString(R.string.nodata_search), 0);
			}
		}
		activity.firstPageRequest = null;
	}

}
