/*
 * Flips the header's comment sort between its two modes, updates the sort button's label and left
 * icon to match, and reports the new mode to the refresh callback.
 */
package com.melrivik.widget.post;

import android.view.View;

import com.melrivik.R;

class SortToggleClickListener implements View.OnClickListener {
    final PostDetailHeaderLayout layout;

    SortToggleClickListener(PostDetailHeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View param) {
        // Any value other than SORT_NORMAL, including null, takes the else branch and becomes
        // SORT_NORMAL.
        if (layout.sortType == SortOrder.SORT_NORMAL) {
            layout.sortType = SortOrder.SORT_LASTTEST;
            layout.sortButton.setText(R.string.text_comments_sort_by_normal);
            layout.sortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_nonewscan_selector, 0, 0, 0);
        }
        else {
            layout.sortType = SortOrder.SORT_NORMAL;
            layout.sortButton.setText(R.string.text_comments_sort_by_latest);
            layout.sortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_newscan_selector, 0, 0, 0);
        }
        // sortType is written before the callback runs, so a listener that reads layout.sortType
        // sees the new mode, the same one passed as the argument.
        if (layout.needRefreshListCallBack != null) {
            layout.needRefreshListCallBack.onSortChanged(layout.sortType);
        }
    }
}
