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
        // No reopen while the hosting Activity is finishing; returning true marks the error as
        // handled.
        if(!(videoView.getContext() instanceof Activity) || !((Activity) videoView.getContext()).isFinishing())
            videoView.openVideo();
        return true;
    }
}
