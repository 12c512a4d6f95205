/*
 * When coins are sent, it starts a text request with the amount as a string argument. The task is
 * stored on the layout so that ShareResultCallback can read its text and then clear it.
 */
package com.melrivik.widget.post;

import com.melrivik.data.remote.model.FetchTextByName;
import com.melrivik.dialog.SendCoinListener;

class VideoShareCallback implements SendCoinListener {
    final PostDetailHeaderVideoLayout layout;

    VideoShareCallback(PostDetailHeaderVideoLayout layout) {
        this.layout = layout;
    }

    public void onSend(int defaultCoinValue) {
        layout.messageAsyncTask = new FetchTextByName(layout.getContext(), layout.postId, String.valueOf(defaultCoinValue), new ShareResultCallback(this));
        layout.messageAsyncTask.execute();
    }
}
