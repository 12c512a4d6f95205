/*
 * Handles the first page of highlight videos. On success it appends the items to the shared list
 * and turns on paging only when exactly 10 came back; on error it shows the empty state with a
 * long toast. In both cases it then clears the activity's loader field.
 */
package com.melrivik.activities.activity;

import com.melrivik.net.ApiCallback;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

import java.util.List;

class HighlightVideoInitCallback implements com.melrivik.net.ApiCallback {
    final ActivityHighlightVideoActivity activity;

    HighlightVideoInitCallback(ActivityHighlightVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (this.activity.context != null && !((Activity) this.activity.context).isFinishing()) {
            this.activity.showEmpty();
            // The toast text comes from the loader's errorMessage, not from the errorMessage
            // argument.
            ToastUtils.showLongToast(this.activity.context, this.activity.loader.errorMessage);
        }
        this.activity.loader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (this.activity.context != null && !((Activity) this.activity.context).isFinishing()) {
            this.activity.showContent();
            List list = this.activity.loader.items;
            if (list.size() > 0) {
                this.activity.showContent();
                this.activity.videoList.addAll(list);
                this.activity.adapter.notifyDataSetChanged();
                // Exactly 10 means a full page, so more may follow. If 7 came back, the end has
                // been reached and the scroll listener stays off.
                if (list.size() == 10) {
                    this.activity.listView.setOnScrollListener(this.activity);
                }
            } else {
                // An empty first page shows the no-data message instead of an empty list.
                this.activity.showMessageAt(this.activity.getString(R.string.nodata), 0);
            }
        }
        // Cleared outside the guard, so this also happens when the page is finishing.
        this.activity.loader = null;
    }
}
