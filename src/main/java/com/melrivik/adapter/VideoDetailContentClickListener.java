/*
 * Opens the post detail page, by title and post id, when a row's rich-text content is tapped. The
 * row itself does the same through VideoDetailItemClickListener.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostBean;
import com.melrivik.utils.AppNavigator;

class VideoDetailContentClickListener implements View.OnClickListener {

    private final PostBean bean;

    final VideoDetailAdapter2 adapter;

    VideoDetailContentClickListener(VideoDetailAdapter2 adapter, PostBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openPostDetailDefault(adapter.context, bean.title, bean.postId);
    }
}
