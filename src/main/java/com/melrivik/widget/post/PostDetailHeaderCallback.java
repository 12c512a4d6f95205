/*
 * Callback for the post header that reports comment sort changes and praise-item selection.
 */
package com.melrivik.widget.post;

import android.widget.TextView;

public interface PostDetailHeaderCallback {
    void onSortChanged(SortOrder sortOrder);
    void onItemSelected(TextView praiseView, String postId, int praiseCount);
}
