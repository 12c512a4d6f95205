/*
 * Opens the post detail for an uploaded video, passing its title and post id, when its row is
 * tapped. It uses the adapter's context at the time of the tap.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.VideoInfoBean;
import com.melrivik.utils.AppNavigator;

class UploadedVideoClickListener implements View.OnClickListener {

    private final VideoInfoBean item;

    final UploadedVideoAdapter adapter;

    UploadedVideoClickListener(UploadedVideoAdapter adapter, VideoInfoBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openPostDetailDefault(adapter.context, item.title, item.postId);
    }
}
