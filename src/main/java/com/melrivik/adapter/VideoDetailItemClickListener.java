/*
 * Opens the post detail page, by title and post id, when a detail row is tapped outside the
 * children that have their own listeners.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostBean;
import com.melrivik.utils.AppNavigator;

class VideoDetailItemClickListener implements View.OnClickListener {

    private final PostBean bean;

    final VideoDetailAdapter2 adapter;

    VideoDetailItemClickListener(VideoDetailAdapter2 adapter, PostBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openPostDetailDefault(adapter.context, bean.title, bean.postId);
    }
}
