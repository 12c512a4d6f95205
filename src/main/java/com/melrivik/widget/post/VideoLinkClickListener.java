/*
 * Opens the game detail screen for the GameSummary captured at construction, using the header
 * layout's context.
 */
package com.melrivik.widget.post;

import android.view.View;

import com.melrivik.bean.GameSummary;
import com.melrivik.utils.AppNavigator;

class VideoLinkClickListener implements View.OnClickListener {
    final PostDetailHeaderLayout layout;
    /**
     * Fixed for each listener instance, so each link keeps its own game id.
     */
    private final GameSummary info;

    VideoLinkClickListener(PostDetailHeaderLayout layout, GameSummary info) {
        this.layout = layout;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openGameDetail(layout.getContext(), info.gameId);
    }
}
