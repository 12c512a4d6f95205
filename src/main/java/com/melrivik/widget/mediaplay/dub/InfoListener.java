/*
 * Reacts to player info codes by clearing the status layout's loading and network indicators and
 * by signalling render start. onInfo returns false for every code, so it never consumes an event.
 */
package com.melrivik.widget.mediaplay.dub;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnInfoListener;

class InfoListener implements OnInfoListener {
    final DubVideoViewEx videoView;

    InfoListener(DubVideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public boolean onInfo(int info, int extra) {
        switch (info) {
            // Codes 3 and 700 hide both indicators and notify the render listener's onRenderStart.
            case 3:
            case 700:
                if (this.videoView.statusLayout != null) {
                    this.videoView.statusLayout.setLoadingVisible(false);
                    this.videoView.statusLayout.setNetUnlinkVisible(false);
                }
                if (videoView.renderListener != null)
                    videoView.renderListener.onRenderStart();
                break;
            // Codes 701 and 702 only hide the network indicator; a status layout nulled by cleanup
            // skips them.
            case 701:
                if (this.videoView.statusLayout != null) {
                    this.videoView.statusLayout.setNetUnlinkVisible(false);
                    break;
                }
                break;
            case 702:
                if (this.videoView.statusLayout != null) {
                    this.videoView.statusLayout.setNetUnlinkVisible(false);
                    break;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
