/*
 * Tag-container click listener that keeps its owning scroll view; its onClick body is empty.
 */
package com.melrivik.widget.horizontalscrollview;

import android.view.View;

class BaseScrollViewClickListener implements View.OnClickListener {
    final HomeGameAreaBaseScrollView scrollView;

    BaseScrollViewClickListener(HomeGameAreaBaseScrollView baseScrollView) {
        this.scrollView = baseScrollView;
    }

    @Override
    public void onClick(final View view) {
    }
}
