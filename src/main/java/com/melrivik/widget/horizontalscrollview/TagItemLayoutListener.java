/*
 * One-shot layout listener for a category tag: after layout it sets positions entry sortOrder+1 to
 * entry sortOrder plus the text view width. It then removes itself, so later layouts do not
 * recompute the entry. E.g. sortOrder 0, width 80: entry 1 becomes 80.
 */
package com.melrivik.widget.horizontalscrollview;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.melrivik.bean.VideoTagBean;

class TagItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeGameAreaTagsScrollView scrollView;
    private final VideoTagBean bean;
    private final TextView textView;

    TagItemLayoutListener(HomeGameAreaTagsScrollView baseScrollView, VideoTagBean
            videoTagBean, TextView textView) {
        this.scrollView = baseScrollView;
        this.bean = videoTagBean;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        scrollView.setPosition(bean.sortOrder + 1,
                scrollView.getPosition(bean.sortOrder)
                        + textView.getWidth());
        textView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
