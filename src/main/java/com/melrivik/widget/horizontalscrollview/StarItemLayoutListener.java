/*
 * One-shot layout listener for a star tag: after layout it sets positions entry level+1 to entry
 * level plus the text view width, then unregisters. E.g. level 1, entry 1 = 80, width 120: entry 2
 * becomes 200.
 */
package com.melrivik.widget.horizontalscrollview;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.melrivik.bean.ItemBean;

class StarItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeGameAreaStarScrollView scrollView;
    private final ItemBean bean;
    private final TextView textView;

    StarItemLayoutListener(HomeGameAreaStarScrollView baseScrollView, ItemBean itemBean, TextView
            textView) {
        this.scrollView = baseScrollView;
        this.bean = itemBean;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        scrollView.setPosition(bean.level + 1, scrollView
                .getPosition(bean.level) + textView.getWidth()
        );
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
