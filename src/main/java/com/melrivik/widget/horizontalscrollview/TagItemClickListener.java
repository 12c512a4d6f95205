/*
 * Forwards a tap on one category tag to the strip's action as a non-star selection, with the
 * bean's sortOrder, tag id and name. With no action set, the tap is dropped.
 */
package com.melrivik.widget.horizontalscrollview;

import android.view.View;

import com.melrivik.bean.VideoTagBean;

class TagItemClickListener implements View.OnClickListener {
    final HomeGameAreaTagsScrollView scrollView;
    private final VideoTagBean bean;

    TagItemClickListener(HomeGameAreaTagsScrollView baseScrollView, VideoTagBean videoTagBean) {
        this.scrollView = baseScrollView;
        this.bean = videoTagBean;
    }

    @Override
    public void onClick(View view) {
        if (scrollView.action != null) {
            scrollView.action.onItemSelected(false, bean.sortOrder,
                    bean.tagId, bean.tagName);
        }
    }

}
