// Stand-in for the xbfx video player (an ijkplayer derivative whose native renderer is not rebuilt): the
// view the player draws into, and how it reports its surface.
package com.xbfxmedia.player.widget;

import android.view.View;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

public interface IRenderView {

    View getView();

    /**
     * True when playback has to wait until the surface has the video's size.
     */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    /**
     * Sets the video size, sample aspect ratio and rotation (degrees) at once.
     */
    void setManualRotation(int videoWidth, int videoHeight, int videoSarNum, int videoSarDen, int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    interface ISurfaceHolder {

        void bindToMediaPlayer(XBFXAndroidMediaPlayer mp);

        IRenderView getRenderView();
    }

    interface IRenderCallback {

        /**
         * width and height are 0 when the surface has just been created and its size is not known yet.
         */
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
