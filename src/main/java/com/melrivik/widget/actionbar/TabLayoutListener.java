/*
 * Turns tab widths into running left offsets once each tab is laid out: entry index+1 becomes
 * entry index plus this tab's width.
 */
package com.melrivik.widget.actionbar;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActionBarHomeTitleLaout layout;
    private final int index;
    private final ViewGroup tabView;

    TabLayoutListener(ActionBarHomeTitleLaout layout, int index, ViewGroup itemView) {
        this.layout = layout;
        this.index = index;
        this.tabView = itemView;
    }

    public void onGlobalLayout() {
        // For example, widths 100 and 80 give offsets 0, 100 and 180.
        layout.tabOffsets.set(index + 1, (Integer) layout.tabOffsets.get(index) + tabView.getWidth());
        // Removing the listener keeps later layouts from rewriting the offset.
        tabView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
