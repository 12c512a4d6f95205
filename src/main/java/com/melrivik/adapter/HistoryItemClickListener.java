/*
 * Whole-row tap handler for the post history list. It calls AppNavigator.openPostDetailDefault
 * with the post title and id captured when the row was bound.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class HistoryItemClickListener implements View.OnClickListener {

    final PostHistoryAdapter adapter;
    private final String title;
    private final String postId;

    HistoryItemClickListener(final PostHistoryAdapter adapter,
            final String title, final String postId) {
        this.adapter = adapter;
        this.title = title;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openPostDetailDefault(this.adapter.context, this.title, this.postId);
    }
}
