/*
 * Handles a page of video search results for a game. Success merges the page into items, refreshes
 * the adapter, and shows either the content or the no-results message. Failure shows the empty
 * view only when nothing is listed yet. Both hide the footer.
 */
package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ListUtils;

import java.util.List;

class VideoSearchFromGameCallback implements ApiCallback
{
	final VideoSearchFromGameActivity activity;

	VideoSearchFromGameCallback(VideoSearchFromGameActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onError(int code, String msg)
	{
		if (!activity.isFinishing()) {
			if (activity.items.isEmpty()) {
				activity.showEmpty();
			}
			activity.footerView.setContentVisible(false);
			activity.searchLoader = null;
		}
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (!activity.isFinishing()) {
			List list = activity.searchLoader.getList();
			activity.footerView.setContentVisible(false);
			if (!list.isEmpty()) {

				// searchLoader is cleared on success only for a non-empty page; an empty page
				// keeps it set.
				activity.searchLoader = null;
				// Merge takes every result of the fetched page.
				ListUtils.mergeWithLimit(activity.items, list, list.size());
				activity.adapter.notifyDataSetChanged();
			}
			if (activity.items.isEmpty())
				activity.showMessageAt(activity.context.getString(R.string.nodata_search), 0);
			else
				activity.showContent();
		}
	}
}
