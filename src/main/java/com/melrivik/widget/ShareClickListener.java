package com.melrivik.widget;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Opens the post of the video in the video view's bean. The bean must be set before a click
 * arrives.
 */
class ShareClickListener implements View.OnClickListener {
  final ActivityDetailVideoView videoView;

  ShareClickListener(ActivityDetailVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public void onClick(View view) {
    AppNavigator.openPostDetailDefault(this.videoView.getContext(), this.videoView.bean.videoTitle, this.videoView.bean.postId);
  }
}
