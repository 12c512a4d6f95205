/*
 * Hands a praise tap back to the adapter's onPraise together with the tapped view, which the
 * praise callback later receives.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostBean;

class VideoDetailPraiseClickListener implements View.OnClickListener {

    private final PostBean bean;

    final VideoDetailAdapter2 adapter;

    VideoDetailPraiseClickListener(VideoDetailAdapter2 adapter, PostBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.onPraise(v, bean);
    }
}
