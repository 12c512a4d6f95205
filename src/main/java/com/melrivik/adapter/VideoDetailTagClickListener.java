/*
 * Opens the tag page for a tapped tag of a video post. It combines the tag's name and id with the
 * post's game id and game name; the tag's position in the grid is not used.
 */
package com.melrivik.adapter;

import com.melrivik.bean.VideoPostBean;
import com.melrivik.utils.AppNavigator;
import com.melrivik.widget.tags.OnTagClickListener;

class VideoDetailTagClickListener implements OnTagClickListener {

    private final VideoPostBean tag;

    final VideoDetailAdapter2 adapter;

    VideoDetailTagClickListener(VideoDetailAdapter2 adapter, VideoPostBean tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onTagClicked(int position, String tagName, String tagId) {
        AppNavigator.openVideoTags(adapter.context, tag.gameId, tag.gameName, tagName, tagId);
    }
}
