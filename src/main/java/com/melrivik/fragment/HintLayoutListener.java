/*
 * Global layout listener that captures the header hint's measured height once and schedules
 * HintHideTask on handler3 after 4000 ms.
 */
package com.melrivik.fragment;

import android.view.ViewTreeObserver;
import android.widget.TextView;

class HintLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LocalVideoFragment owner;
    private final TextView textView;

    HintLayoutListener(LocalVideoFragment owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        // headerHeight starts at -1, so later layout passes skip this block and the hide task is
        // posted only once, even when the measured height is 0.
        if (owner.headerHeight < 0) {
            owner.headerHeight = textView.getMeasuredHeight();
            owner.handler3.postDelayed(new HintHideTask(this, textView), 4000L);
        }
    }

}
