/*
 * Handles each further page of highlight videos. It hides the footer when the request ends,
 * appends any items, and turns paging off when a page comes back short or empty. Clearing
 * moreLoader at the end of both paths is what lets onScroll start the next request.
 */
package com.melrivik.activities.activity;

import com.melrivik.net.ApiCallback;

import android.app.Activity;

import java.util.List;

class HighlightVideoMoreCallback implements com.melrivik.net.ApiCallback {
    final ActivityHighlightVideoActivity activity;

    HighlightVideoMoreCallback(ActivityHighlightVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (this.activity.context != null && !((Activity) this.activity.context).isFinishing()) {
            // An error only hides the footer and leaves paging on, so the next scroll to the
            // bottom sends the request again.
            this.activity.footerView.setContentVisible(false);
        }
        this.activity.moreLoader = null;
    }

    @Override
    public void onSuccess(Object refreshResult) {
        if (this.activity.context != null && !((Activity) this.activity.context).isFinishing()) {
            this.activity.footerView.setContentVisible(false);
            List items = this.activity.moreLoader.items;
            if (items.size() > 0) {
                this.activity.videoList.addAll(items);
                this.activity.adapter.notifyDataSetChanged();
                // A short page, for example 4 items, marks the end; removing the scroll listener
                // stops further requests.
                if (items.size() < 10) {
                    this.activity.listView.setOnScrollListener(null);
                }
            } else {
                this.activity.listView.setOnScrollListener(null);
            }
        }
        this.activity.moreLoader = null;
    }
}
