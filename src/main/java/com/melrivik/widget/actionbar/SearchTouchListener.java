/*
 * Makes the search input behave like a button. A released touch clicks the surrounding search
 * layout, and every touch clears focus and is consumed, so the field's own touch handling never
 * runs.
 */
package com.melrivik.widget.actionbar;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final ActionBarLayout layout;

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            layout.searchLayout.performClick();
        }
        layout.searchInput.clearFocus();
        return true;
    }

    SearchTouchListener(ActionBarLayout layout) {
        this.layout = layout;
    }
}
