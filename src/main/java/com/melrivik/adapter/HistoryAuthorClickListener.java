/*
 * Opens the zone screen for an author id captured when a post history row was bound. It uses the
 * PostHistoryAdapter's context as it stands at click time.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class HistoryAuthorClickListener implements View.OnClickListener {

    final PostHistoryAdapter adapter;
    private final String authorId;

    HistoryAuthorClickListener(final PostHistoryAdapter adapter,
            final String authorId) {
        this.adapter = adapter;
        this.authorId = authorId;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openMyZone(this.adapter.context, this.authorId);
    }
}
