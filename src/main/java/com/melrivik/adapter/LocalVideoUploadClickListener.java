/*
 * Forwards an upload tap on a local video to the adapter's current listener. Unlike delete and
 * dub, it leaves the menu open.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.ImageItemBean;

class LocalVideoUploadClickListener implements View.OnClickListener {

    private final ImageItemBean video;

    final LocalVideoAdapter2 adapter;

    LocalVideoUploadClickListener(LocalVideoAdapter2 adapter, ImageItemBean video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onUpload(video);
        }
    }
}
