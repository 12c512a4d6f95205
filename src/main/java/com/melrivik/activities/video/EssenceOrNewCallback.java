package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ListUtils;

import java.util.List;

/**
 * Merges a page into the essence or new video list and picks the fitting empty text from
 * videoType.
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
			if(activity.videoList.isEmpty()){
				activity.showLoadFailView();
			}
			activity.footerView.setLoading(false);
			// request is cleared only while the activity is alive.
			activity.request=null;
		}
	}

	@Override
	public void onSuccess(Object obj) {
		if(!activity.isFinishing()){
			activity.footerView.setLoading(false);
			List video=activity.request.getResultList();
			if(!video.isEmpty()){
				// request is cleared only on a non-empty page; after an empty page it stays set.
				activity.request=null;
				// 10 is the limit passed to mergeWithLimit.
				ListUtils.mergeWithLimit(activity.videoList, video, 10);
				activity.adapter.notifyDataSetChanged();
			}
			if(activity.videoList.isEmpty()){
				if("new".equals(activity.videoType)){
					activity.showNoDataView(activity.context.getString(R.string.nodata_video_new), 0);
				}else{
					activity.showNoDataView(activity.context.getString(R.string.nodata_video_essence), 0);
				}
			}else{
				activity.showContentView();
			}
		}
	}
}
