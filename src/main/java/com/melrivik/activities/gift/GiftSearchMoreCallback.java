package com.melrivik.activities.gift;

import com.melrivik.bean.GiftListBean;
import com.melrivik.net.ApiCallback;

/**
 * Appends later search pages. nextPageRequest is always cleared at the end so the next page can be
 * asked for.
 */
class GiftSearchMoreCallback implements ApiCallback {
	
	final GiftSearchActivity activity;
	
	GiftSearchMoreCallback(final GiftSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing())
			activity.footerView.setContentVisible(false);
		activity.nextPageRequest = null;
	}

	@Override
	public void onSuccess(Object data) {
		if(!activity.isFinishing()){
			activity.footerView.setContentVisible(false);
			GiftListBean result = activity.nextPageRequest.getBean();
			if(result != null){
				activity.items.addAll(result.gifts);
				activity.adapter.notifyDataSetChanged();
				// A page with fewer than 10 items, or more, ends paging by removing the scroll
				// listener.
				if(result.gifts.size() != 10){
					// 只有不到10个礼包，不会有多余的了
					activity.listView.setOnScrollListener(null);
				}
			}
		}
		activity.nextPageRequest = null;
	}

}
