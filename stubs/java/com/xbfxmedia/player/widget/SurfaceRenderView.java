// Stand-in for the xbfx video player (an ijkplayer derivative whose native renderer is not rebuilt): a
// plain SurfaceView that reports its surface to the render callbacks and that MediaPlayer draws into.
package com.xbfxmedia.player.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaPlayer scales the video to the surface, so playback need not wait for a resize. The view
 * measures itself to fit its parent with the video's display aspect (aspect ratio mode 0, the only
 * one the video view uses). Rotation turns the view itself.
 */
class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
    private final List<IRenderCallback> callbacks = new ArrayList<IRenderCallback>();
    private final ISurfaceHolder surfaceHolder = new InternalSurfaceHolder();

    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int videoRotation;

    private boolean surfaceCreated;
    private int surfaceFormat;
    private int surfaceWidth;
    private int surfaceHeight;

    SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        // ijkplayer's SurfaceRenderView answers true here. This one always answers false, so
        // playback never waits for the surface to take the video's size.
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            this.videoSarNum = videoSarNum;
            this.videoSarDen = videoSarDen;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // ijkplayer's SurfaceRenderView turns nothing and only logs a nonzero degree. This one
        // rotates the view itself, and onMeasure swaps the parent's bounds for 90 and 270.
        videoRotation = degree;
        setRotation(degree);
        requestLayout();
    }

    @Override
    public void setManualRotation(int videoWidth, int videoHeight, int videoSarNum, int videoSarDen, int degree) {
        setVideoSize(videoWidth, videoHeight);
        setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        setVideoRotation(degree);
    }

    /**
     * The mode is ignored, so every mode measures as mode 0. ijkplayer's render views keep the
     * mode and lay out again.
     */
    @Override
    public void setAspectRatio(int aspectRatio) {
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        callbacks.add(callback);
        if (surfaceCreated) {
            callback.onSurfaceCreated(surfaceHolder, surfaceWidth, surfaceHeight);
            if (surfaceWidth > 0 && surfaceHeight > 0) {
                callback.onSurfaceChanged(surfaceHolder, surfaceFormat, surfaceWidth, surfaceHeight);
            }
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        surfaceFormat = 0;
        surfaceWidth = 0;
        surfaceHeight = 0;
        for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
            callback.onSurfaceCreated(surfaceHolder, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceFormat = format;
        surfaceWidth = width;
        surfaceHeight = height;
        for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
            callback.onSurfaceChanged(surfaceHolder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        surfaceFormat = 0;
        surfaceWidth = 0;
        surfaceHeight = 0;
        for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
            callback.onSurfaceDestroyed(surfaceHolder);
        }
    }

    /**
     * Without a video size the SurfaceView measures as usual. For 90 and 270 degrees the parent's
     * bounds are swapped, since the view is turned after layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (videoRotation % 180 != 0) {
            int spec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = spec;
        }
        long width = videoWidth;
        long height = videoHeight;
        if (videoSarNum > 0 && videoSarDen > 0) {
            width = width * videoSarNum / videoSarDen;
        }
        long maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(widthMeasureSpec);
        long maxHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : MeasureSpec.getSize(heightMeasureSpec);
        if (width * maxHeight > maxWidth * height) {
            height = height * maxWidth / width;
            width = maxWidth;
        } else {
            width = width * maxHeight / height;
            height = maxHeight;
        }
        setMeasuredDimension((int) width, (int) height);
    }

    private class InternalSurfaceHolder implements ISurfaceHolder {

        @Override
        public void bindToMediaPlayer(XBFXAndroidMediaPlayer mp) {
            mp.setDisplay(getHolder());
        }

        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }
    }
}
