/*
 * Makes the winner section of the activity detail page visible once its image has loaded, reaching
 * the activity through the callback that created this listener. Start, failure and cancel are
 * ignored, so after a failure the section keeps its layout visibility.
 */
package com.melrivik.activities.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ActivityDetailImageListener implements ImageLoadingListener {
    final ActivityDetailCallback callback;

    ActivityDetailImageListener(ActivityDetailCallback activityDetailCallback) {
        this.callback = activityDetailCallback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The image can finish loading after the page has started closing, so this uses the same
        // living-context guard as the callback.
        if (this.callback.activity.context != null && !((Activity) this.callback.activity.context).isFinishing()) {
            this.callback.activity.victorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
