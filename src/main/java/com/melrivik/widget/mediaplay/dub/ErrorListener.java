package com.melrivik.widget.mediaplay.dub;

import android.app.Activity;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnErrorListener;

class ErrorListener implements OnErrorListener {
    final DubVideoViewEx videoView;

    ErrorListener(DubVideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public boolean onError(int framework_err, int impl_err) {
        // 记录当前位置，重新播放视频
        videoView.savedPosition = videoView.videoView.getCurrentPosition();
        // A source that fails again before it has prepared is not reopened; the play button lets
        // the user try again.
        if (videoView.reopened) {
            videoView.statusLayout.setLoadingVisible(false);
            videoView.statusLayout.setPlayButtonVisible(true);
            return true;
        }
        // No reopen while the hosting Activity is finishing; returning true marks the error as
        // handled.
        if(!(videoView.getContext() instanceof Activity) || !((Activity) videoView.getContext()).isFinishing()) {
            videoView.reopened = true;
            videoView.openVideo();
        }
        return true;
    }
}
