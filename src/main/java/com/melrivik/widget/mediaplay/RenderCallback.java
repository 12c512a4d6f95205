/*
 * Surface lifecycle callbacks that keep the video view's player tied to a live surface. Each
 * callback first ignores holders from any render view other than the current one. On creation the
 * holder is stored and the video is opened, or for player type 1 an existing player is rebound. On
 * a size change, playback starts when targetState is 3 and the size fits. On destruction the
 * position is saved and the player is either released or, for type 1, paused and detached.
 */
package com.melrivik.widget.mediaplay;

import android.util.Log;

import com.xbfxmedia.player.widget.IRenderView;

class RenderCallback implements IRenderView.IRenderCallback {

    final XBFXVideoView videoView;

    RenderCallback(XBFXVideoView view) {
        videoView = view;
    }

    @Override
    public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int width, int height) {
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.logTag, "onSurfaceChanged: unmatched render callback\n");
            return;
        }
        videoView.surfaceWidth = width;
        videoView.surfaceHeight = height;
        boolean isValidState = (videoView.targetState == 3);
        // When the render view waits for a resize, playback starts only once the surface matches
        // the video: a 1280x720 video starts on a 1280x720 surface but waits on a 1920x1080 one.
        boolean hasValidSize = (!videoView.renderView.shouldWaitForResize()) || ((videoView.videoWidth == width) && (videoView.videoHeight == height));
        if ((videoView.mediaPlayer != null) && (isValidState) && (hasValidSize)) {
            if (videoView.seekWhenPrepared != 0) {
                videoView.seekTo(videoView.seekWhenPrepared);
            }
            videoView.start();
        }
    }

    @Override
    public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.logTag, "onSurfaceCreated: unmatched render callback\n");
            return;
        }

        videoView.surfaceHolder = holder;

        // Player type 1 keeps its player across surfaces and only rebinds the display
        if (videoView.playerType != 1) {
            if ((videoView.needsReopen) || (videoView.mediaPlayer == null)) {
                if (videoView.videoUri != null) {
                    videoView.openVideo();
                }
            }
        } else {
            if (videoView.mediaPlayer != null) {
                videoView.bindDisplay(videoView.mediaPlayer, holder);
            } else {
                videoView.openVideo();
            }
        }
        Log.i("TAG", "mSurfaceHolder:" + videoView.surfaceHolder);

    }

    @Override
    public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
        // The controller is hidden before the holder check, so the destruction of a stale holder
        // still hides it.
        if (videoView.controller != null) {
            videoView.controller.hide();
        }
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.logTag, "onSurfaceDestroyed: unmatched render callback\n");
            return;
        }
        // The position is read before the player is released or paused below, since
        // getCurrentPosition returns 0 once there is no player in a playback state.
        videoView.seekWhenPrepared = videoView.getCurrentPosition();
        Log.i("TAG1", "onSurfaceDestroyed:" + videoView.seekWhenPrepared);
        videoView.surfaceHolder = null;
        if (videoView.controller != null) {
            videoView.controller.setPlayIcon(false);
        }

        if (videoView.playerType != 1) {
            try {
                videoView.release(true);
                // This is set only if release did not throw; onSurfaceCreated then opens the video
                // again.
                videoView.needsReopen = true;
            } catch (Exception e) {
            }
        } else if (videoView.mediaPlayer != null) {
            if (videoView.isInPlaybackState()) {
                Log.e(videoView.logTag, "-----------surface destroy to pause");
                videoView.mediaPlayer.pause();
                videoView.currentState = 4;
            }
            videoView.mediaPlayer.setDisplay(null);
        }
    }
}
