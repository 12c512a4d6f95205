/*
 * Opens the zone of a post's author, by the post's userId, when the author icon on a detail row is
 * tapped.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostBean;
import com.melrivik.utils.AppNavigator;

class VideoDetailAuthorClickListener implements View.OnClickListener {

    private final PostBean bean;

    final VideoDetailAdapter2 adapter;

    VideoDetailAuthorClickListener(VideoDetailAdapter2 adapter, PostBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openMyZone(adapter.context, bean.userId);
    }
}
