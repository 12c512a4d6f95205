/*
 * Forwards a delete tap for one video to the adapter's listener and then closes the open menu.
 * With no listener, nothing happens and the menu stays open.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.ImageItemBean;

class LocalVideoDeleteClickListener implements View.OnClickListener {

    private final ImageItemBean video;

    final LocalVideoAdapter2 adapter;

    LocalVideoDeleteClickListener(LocalVideoAdapter2 adapter, ImageItemBean video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDelete(video);
            adapter.hideMenu();
        }
    }
}
