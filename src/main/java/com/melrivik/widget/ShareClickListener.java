package com.melrivik.widget;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Shares the title and icon of the game in the video view's bean. The bean must be set before a
 * click arrives.
 */
class ShareClickListener implements View.OnClickListener {
  final ActivityDetailVideoView videoView;

  ShareClickListener(ActivityDetailVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public void onClick(View view) {
    AppNavigator.share(this.videoView.getContext(), this.videoView.bean.gameTitle, this.videoView.bean.iconUrl);
  }
}
