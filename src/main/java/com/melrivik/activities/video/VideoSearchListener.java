package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ListUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

/**
 * Handles the result of a video search page: merges results into the activity's list and picks
 * the view state.
 */
class VideoSearchListener implements ApiCallback
{
	final VideoSearchActivity activity;

	VideoSearchListener(VideoSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg)
	{
		// A finishing activity is left untouched so views are not updated after it closes.
		if (!activity.isFinishing()) {
			// Results already shown stay; the fail view only covers an empty list.
			if (activity.items.isEmpty()) {
				activity.showEmpty();
			}
			activity.footerView.setContentVisible(false);
			activity.searchTask = null;
		}
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (!activity.isFinishing()) {
			List list = (List) ((ApiResult) obj).data;
			activity.footerView.setContentVisible(false);
			// searchTask is cleared only when the page has results; an empty page leaves it set.
			if (!list.isEmpty()) {
				activity.searchTask = null;
				ListUtils.mergeWithLimit(activity.items, list, list.size());
				activity.adapter.notifyDataSetChanged();
			}
			// The no-data message appears only when nothing has loaded at all; an empty later page
			// keeps earlier results visible.
			if (activity.items.isEmpty())
				activity.showMessageAt(activity.context.getString(R.string.nodata_search), 0);
			else
				activity.showContent();
		}
	}
}
