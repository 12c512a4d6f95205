/*
 * Reacts to player info codes by toggling the status layout's buffering, loading and network-lost
 * views, and pauses or resumes danmaku comments around buffering. The codes match the MEDIA_INFO
 * values of Android's MediaPlayer.
 */
package com.melrivik.widget.mediaplay;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class VideoViewInfoListener implements XBFXAndroidMediaPlayer.OnInfoListener {
    final VideoViewEx view;

    VideoViewInfoListener(VideoViewEx view) {
        this.view = view;
    }

    public boolean onInfo(int what, int extra) {
        switch (what) {
	        // 开始缓冲
	        case 701:
            {
		        if (view.statusLayout != null) {
			        view.statusLayout.setBufferVisible(true);
			        // The network-lost view is hidden in every handled case.
			        view.statusLayout.setNetUnlinkVisible(false);
		        }

		        if (view.danmakuController != null) {
			        view.danmakuController.pause();
		        }
		        break;
	        }
	        // 缓冲结束
	        case 702:
            {
		        // Comments resume only while the video plays, so buffering that ends during a
		        // pause leaves them paused.
		        if (view.danmakuController != null && view.isPlaying()) {
			        view.danmakuController.resume();
		        }

		        if (view.statusLayout != null) {
			        view.statusLayout.setBufferVisible(false);
			        view.statusLayout.setNetUnlinkVisible(false);
		        }
		        break;
	        }
	        // 开始渲染 / 视频轨道延迟
	        case 3:
	        case 700:
            {
		        if (view.statusLayout != null) {
			        view.statusLayout.setLoadingUrlVisible(false);
			        view.statusLayout.setNetUnlinkVisible(false);
		        }
		        break;
	        }
	        default:
		        break;
        }
	    // Returns false for every code, handled ones included.
	    return false;
    }
}
