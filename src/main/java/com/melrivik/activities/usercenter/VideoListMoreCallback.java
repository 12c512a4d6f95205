/*
 * Handles a further page of videos. It hides the footer, appends any returned items to videos, and
 * clears loadMoreTask in every outcome.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;

import java.util.List;

class VideoListMoreCallback implements ApiCallback {
    final MyZoneVideosListActivity activity;

    VideoListMoreCallback(MyZoneVideosListActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            activity.footerView.setContentVisible(false);
        }
        activity.loadMoreTask = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            activity.footerView.setContentVisible(false);
            // The items are read from loadMoreTask, so the field must still hold the request here.
            List ds = activity.loadMoreTask.getItems();
            if (!ds.isEmpty()) {
                activity.videos.addAll(ds);
                activity.adapter.notifyDataSetChanged();
            }
            // a page shorter than 10 means the end was reached
            if (ds.size() != 10) {
                activity.listView.setOnScrollListener(null);
            }
        }
        activity.loadMoreTask = null;
    }
}
