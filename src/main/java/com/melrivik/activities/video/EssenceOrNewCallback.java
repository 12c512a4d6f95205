package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ListUtils;

import java.util.List;

/**
 * Merges a page into the essence or new video list and picks the fitting empty text from
 * type.
 */
class EssenceOrNewCallback implements ApiCallback{
	
	final VideoEssenceOrNewActivity activity;

	EssenceOrNewCallback(VideoEssenceOrNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		if(!activity.isFinishing()){
			if(activity.items.isEmpty()){
				activity.showEmpty();
			}
			activity.footerView.setContentVisible(false);
			// listLoader is cleared only while the activity is alive.
			activity.listLoader=null;
		}
	}

	@Override
	public void onSuccess(Object obj) {
		if(!activity.isFinishing()){
			activity.footerView.setContentVisible(false);
			List video=activity.listLoader.getItems();
			if(!video.isEmpty()){
				// listLoader is cleared only on a non-empty page; after an empty page it stays set.
				activity.listLoader=null;
				// Merge takes every result of the fetched page.
				ListUtils.mergeWithLimit(activity.items, video, video.size());
				activity.adapter.notifyDataSetChanged();
			}
			if(activity.items.isEmpty()){
				if("new".equals(activity.type)){
					activity.showMessageAt(activity.context.getString(R.string.nodata_video_new), 0);
				}else{
					activity.showMessageAt(activity.context.getString(R.string.nodata_video_essence), 0);
				}
			}else{
				activity.showContent();
			}
		}
	}
}
