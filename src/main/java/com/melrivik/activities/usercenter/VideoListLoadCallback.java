/*
 * Handles the first page of the user's video list. Errors show the empty state. Success appends
 * the items to videos and shows either the list or a no-data message. initialLoadTask is cleared
 * after both outcomes.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

class VideoListLoadCallback implements ApiCallback {
    final MyZoneVideosListActivity activity;

    VideoListLoadCallback(MyZoneVideosListActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            activity.showEmpty();
        }
        activity.initialLoadTask = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            activity.videos.addAll(activity.initialLoadTask.getItems());
            activity.adapter.notifyDataSetChanged();
            if (!activity.videos.isEmpty()) {
                activity.showContent();
                // a full page of 10 means more may follow
                if (activity.videos.size() == 10) {
                    activity.listView.setOnScrollListener(activity);
                }
            } else {
                activity.showMessageAt(activity.getResources().getString(R.string.nodata_celebrity_detail), 0);
            }
        }
        activity.initialLoadTask = null;
    }
}
