package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Handles the first page of the list. Scroll paging is enabled only for a full page of 10, and
 * refreshLoader is always cleared.
 */
class MoreFromHomeCallback implements ApiCallback{
	
	final VideoMoreFromHomeActivity activity;

	MoreFromHomeCallback(VideoMoreFromHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing()){
			activity.showEmpty();
		}
		activity.refreshLoader=null;
	}

	@Override
	public void onSuccess(Object obj) {
		if(!activity.isFinishing()){
			List data=activity.refreshLoader.getItems();
			if(!data.isEmpty()){
				activity.list.addAll(data);
				activity.adapter.notifyDataSetChanged();
				activity.showContent();
				if(data.size()==10){
					activity.listView.setOnScrollListener(activity);
				}
			}else{
				// The empty text depends on type: "top" gets its own message and every other
				// type uses the "new" text.
				if("top".equals(activity.type)){
					activity.showMessageAt(activity.context.getString(R.string.nodata_video_top), 0);
				}else{
					activity.showMessageAt(activity.context.getString(R.string.nodata_video_new), 0);
				}
			}
		}
		activity.refreshLoader=null;
	}
}
