/*
 * Player info callback that first forwards every event to the listener set through
 * setOnInfoListener, then acts on a few codes itself. The buffering start and end codes show and
 * hide the buffering indicator view, and the rotation code stores the new rotation and applies it
 * to the render view. The other listed codes are only logged. It returns true for every code,
 * including codes the switch does not list.
 */
package com.melrivik.widget.mediaplay;

import android.util.Log;
import android.view.View;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class InfoListener
        implements XBFXAndroidMediaPlayer.OnInfoListener {

    final XBFXVideoView videoView;

    InfoListener(XBFXVideoView videoView) {
        this.videoView = videoView;
    }

    public boolean onInfo(int what, int extra) {
        // The outer listener sees the event before any indicator or rotation change here, and its
        // return value is ignored.
        if (this.videoView.infoListener != null) {
            this.videoView.infoListener.onInfo(what, extra);
        }
        switch (what) {
            // Code 701 shows the indicator and 702 below sets it to GONE, so the hidden indicator
            // also leaves the layout.
            case 701:
                Log.d(this.videoView.logTag, "MEDIA_INFO_BUFFERING_START:");
                if (videoView.mediaBufferingIndicator != null) {
                    videoView.mediaBufferingIndicator.setVisibility(View.VISIBLE);
                }
                break;
            case 702:
                Log.d(this.videoView.logTag, "MEDIA_INFO_BUFFERING_END:");
                if (videoView.mediaBufferingIndicator != null) {
                    videoView.mediaBufferingIndicator.setVisibility(View.GONE);
                }
                break;
            case 703:
                Log.d(this.videoView.logTag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case 800:
                Log.d(this.videoView.logTag, "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case 801:
                Log.d(this.videoView.logTag, "MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case 802:
                Log.d(this.videoView.logTag, "MEDIA_INFO_METADATA_UPDATE:");
                break;
            case 901:
                Log.d(this.videoView.logTag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case 902:
                Log.d(this.videoView.logTag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case 10001:
                // Kept in videoRotation so that setRenderView can apply it to a replacement render
                // view, and so that setVideoRotation adds manual quarter turns on top of it.
                this.videoView.videoRotation = extra;
                Log.d(this.videoView.logTag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                if (this.videoView.renderView != null) {
                    this.videoView.renderView.setVideoRotation(extra);
                }
                break;
            case 3:
                Log.d(this.videoView.logTag, "MEDIA_INFO_VIDEO_RENDERING_START:");
                break;
            case 700:
                Log.d(this.videoView.logTag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case 4:
                Log.d(this.videoView.logTag, "MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
        }
        return true;
    }
}
