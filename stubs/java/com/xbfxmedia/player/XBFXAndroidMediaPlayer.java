// Stand-in for the xbfx video player (an ijkplayer derivative whose native renderer is not rebuilt): runs
// the player's states on android.media.MediaPlayer and calls the xbfx listeners as the real player does.
package com.xbfxmedia.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Hands every call on to an android.media.MediaPlayer and turns its events into the xbfx listener
 * calls, which mostly drop the player argument. The sample aspect ratio is always 1/1.
 * <p>
 * The xbfx player reports info 3 (video rendering start) once the first frame of a source is drawn;
 * with no renderer of its own, this stand-in reports it on the first start() after a source is set,
 * or when MediaPlayer reports it first, once per source.
 */
public class XBFXAndroidMediaPlayer implements IMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final MediaPlayer player;
    private final Handler handler;

    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnSeekCompleteListener seekCompleteListener;

    private int bufferingPercent;
    private boolean renderingStarted;

    /**
     * playerType chose the real player's decoder (0, 1 or 2); MediaPlayer chooses its own, so the
     * type changes nothing here.
     */
    public XBFXAndroidMediaPlayer(int playerType) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> errorListener != null && errorListener.onError(what, extra));
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                if (renderingStarted) {
                    return true;
                }
                renderingStarted = true;
            }
            return infoListener != null && infoListener.onInfo(what, extra);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferingPercent = percent;
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException {
        bufferingPercent = 0;
        renderingStarted = false;
        player.setDataSource(path);
    }

    /**
     * A null holder detaches the display.
     */
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(() -> {
                if (infoListener != null) {
                    infoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        bufferingPercent = 0;
        renderingStarted = false;
        player.reset();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    /**
     * The last percent MediaPlayer reported for a streamed source; 0 until it reports one.
     */
    public int getCurrentBufferingPercent() {
        return bufferingPercent;
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }
}
