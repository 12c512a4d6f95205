package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ListUtils;

import java.util.List;

/**
 * Handles the result of a search task started from a game: merges results into the activity's
 * video list and picks the view state.
 */
class VideoSearchFromGameCallback implements ApiCallback
{
	final VideoSearchFromGameActivity activity;

	VideoSearchFromGameCallback(VideoSearchFromGameActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onError(int i, String s)
	{
		// A finishing activity is left untouched so views are not updated after it closes.
		if (!activity.isFinishing()) {
			if (activity.videoList.isEmpty()) {
				activity.showLoadFailView();
			}
			activity.footerView.setLoading(false);
			activity.searchTask = null;
		}
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (!activity.isFinishing()) {
			List list = activity.searchTask.getResult();
			activity.footerView.setLoading(false);
			if (!list.isEmpty()) {

				activity.searchTask = null;
				// Merge is capped by the limit of 10 passed to the helper.
				ListUtils.mergeWithLimit(activity.videoList, list, 10);
				activity.videoAdapter.notifyDataSetChanged();
			}
			// An empty result still lands here, so the empty view shows only when nothing was ever
			// loaded.
			if (activity.videoList.isEmpty())
				activity.showEmptyView(activity.context.getString(R.string.nodata_search), 0);
			else
				activity.showContentView();
		}
	}
}
