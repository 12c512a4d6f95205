/*
 * Video widget that owns one XBFXAndroidMediaPlayer and one render view. It keeps them in step
 * through two states: currentState, which records what the player is doing, and targetState, which
 * records what the caller asked for. Setting a URI creates a player only once the render callback
 * has supplied a surface holder. Small listener classes handle the player callbacks; they write
 * into this view's package fields and forward to the listeners set here. A seek or resume
 * requested before the player can act is parked in seekWhenPrepared and applied by start.
 */
package com.melrivik.widget.mediaplay;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;
import com.xbfxmedia.player.widget.IRenderView;
import com.xbfxmedia.player.widget.XBXFRendView;

import java.io.IOException;

public class XBFXVideoView extends FrameLayout implements VideoControl {
    private Context appContext;
    IRenderView renderView;

    private static final int[] aspectRatioModes = {0, 1, 2, 3, 4, 5};

    String logTag;

    Uri videoUri;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    int videoRotation;
    int sampleAspectRatioNum, sampleAspectRatioDen;
    /**
     * Values set in this code: -1 after an error, 0 when idle or released, 1 after prepareAsync, 3
     * after start and 4 after pause.
     */
    int currentState;
    /**
     * Uses the same codes as currentState; start and pause set it even when the player cannot act
     * yet, and RenderCallback starts playback when it is 3.
     */
    int targetState;

    XBFXAndroidMediaPlayer mediaPlayer;
    /**
     * Passed to the player constructor and read by RenderCallback on every surface event; type 1
     * keeps its player when the surface is lost.
     */
    int playerType;
    IRenderView.ISurfaceHolder surfaceHolder;
    private int aspectRatio;
    private boolean pausable;
    /**
     * Holds the last percentage pushed by BufferingUpdateListener; it is reset to 0 whenever a
     * source is set.
     */
    int bufferPercentage;
    private int unusedCounter;

    /**
     * Set when surface destruction has released the player; onSurfaceCreated then reopens the
     * video, and openVideo clears the flag.
     */
    boolean needsReopen;
    /**
     * A parked position: seekTo stores it when the player is not in a playback state, and start
     * seeks to it when it is positive, then zeroes it.
     */
    long seekWhenPrepared;

    VideoViewController controller;//控制器
    View mediaBufferingIndicator;

    /**
     * openVideo installs these on each new player; the Info, Error and SeekComplete ones forward
     * to the matching outer listeners below, which the public setters replace.
     */
    private XBFXAndroidMediaPlayer.OnBufferingUpdateListener internalBufferingListener;
    private XBFXAndroidMediaPlayer.OnCompletionListener internalCompletionListener;
    private XBFXAndroidMediaPlayer.OnErrorListener internalErrorListener;
    private XBFXAndroidMediaPlayer.OnInfoListener internalInfoListener;
    XBFXAndroidMediaPlayer.OnPreparedListener internalPreparedListener;
    private XBFXAndroidMediaPlayer.OnSeekCompleteListener internalSeekListener;//监听器
    XBFXAndroidMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    XBFXAndroidMediaPlayer.OnCompletionListener completionListener;
    XBFXAndroidMediaPlayer.OnErrorListener errorListener;
    XBFXAndroidMediaPlayer.OnInfoListener infoListener;
    XBFXAndroidMediaPlayer.OnPreparedListener preparedListener;
    VideoSeekListener seekCompleteListener;

    /**
     * A single instance, so the same object is added to a new render view and removed from the old
     * one in setRenderView.
     */
    IRenderView.IRenderCallback renderCallback;

    /**
     * All three constructors run the same setup. The listeners must exist before initVideoView,
     * because it creates the render view and registers renderCallback with it.
     */
    public XBFXVideoView(Context context) {
        super(context);
        logTag = "XBFXVideoView";
        currentState = 0;
        targetState = 0;
        surfaceHolder = null;
        mediaPlayer = null;
        aspectRatio = aspectRatioModes[0];
        pausable = true;

        videoSizeListener = new XBFXVideoViewSizeListener(this);
        internalPreparedListener = new XBFXVideoViewPreparedListener(this);
        this.internalCompletionListener = new XBFXVideoViewCompletionListener(this);
        this.internalInfoListener = new InfoListener(this);
        this.internalErrorListener = new ErrorListener(this);
        this.internalBufferingListener = new BufferingUpdateListener(this);
        this.internalSeekListener = new SeekCompleteListener(this);
        renderCallback = new RenderCallback(this);


        needsReopen = false;
        playerType = 2;
        unusedCounter = 0;
        this.initVideoView(context);
    }

    public XBFXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logTag = "XBFXVideoView";
        currentState = 0;
        targetState = 0;
        surfaceHolder = null;
        mediaPlayer = null;
        aspectRatio = aspectRatioModes[0];
        pausable = true;

        videoSizeListener = new XBFXVideoViewSizeListener(this);
        internalPreparedListener = new XBFXVideoViewPreparedListener(this);
        this.internalCompletionListener = new XBFXVideoViewCompletionListener(this);
        this.internalInfoListener = new InfoListener(this);
        this.internalErrorListener = new ErrorListener(this);
        this.internalBufferingListener = new BufferingUpdateListener(this);
        this.internalSeekListener = new SeekCompleteListener(this);
        renderCallback = new RenderCallback(this);


        needsReopen = false;
        playerType = 2;
        unusedCounter = 0;
        this.initVideoView(context);
    }

    public XBFXVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        logTag = "XBFXVideoView";
        currentState = 0;
        targetState = 0;
        surfaceHolder = null;
        mediaPlayer = null;
        aspectRatio = aspectRatioModes[0];
        pausable = true;

        videoSizeListener = new XBFXVideoViewSizeListener(this);
        internalPreparedListener = new XBFXVideoViewPreparedListener(this);
        this.internalCompletionListener = new XBFXVideoViewCompletionListener(this);
        this.internalInfoListener = new InfoListener(this);
        this.internalErrorListener = new ErrorListener(this);
        this.internalBufferingListener = new BufferingUpdateListener(this);
        this.internalSeekListener = new SeekCompleteListener(this);
        renderCallback = new RenderCallback(this);

        needsReopen = false;
        playerType = 2;
        unusedCounter = 0;
        this.initVideoView(context);
    }

    private void initVideoView(Context context) {
        // Audio focus calls use the application context; the render view is built with the view's
        // own context.
        appContext = context.getApplicationContext();
        createRenderView(getContext());
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus lets onKeyDown receive media keys.
        requestFocus();
        currentState = 0;
        targetState = 0;
        seekWhenPrepared = 0;
        Log.i("TAG1", "initVideoView:" + seekWhenPrepared);
    }

    /**
     * Attaches the player to the holder's surface, or detaches it when the holder is null; a null
     * player is ignored.
     */
    final void bindDisplay(XBFXAndroidMediaPlayer player, IRenderView.ISurfaceHolder holder) {
        if (player != null) {
            if (holder == null) {
                player.setDisplay(null);
            } else {
                holder.bindToMediaPlayer(player);
            }
        }
    }

    private void createRenderView(Context context) {
        setRenderView(new XBXFRendView().initRenders(context));
    }

    /**
     * Needs both a URI and a surface holder; without a holder it returns, and RenderCallback calls
     * it again when a surface is created. release(false) replaces any existing player but keeps
     * targetState, so a start requested earlier still triggers in onSurfaceChanged.
     */
    final void openVideo() {
        if ((this.videoUri == null) || (this.surfaceHolder == null))
            return;
        release(false);
        ((AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            this.mediaPlayer = new XBFXAndroidMediaPlayer(this.playerType);
            this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
            this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
            this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
            this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
            this.mediaPlayer.setOnInfoListener(this.internalInfoListener);
            this.mediaPlayer.setOnBufferingUpdateListener(this.internalBufferingListener);
            this.mediaPlayer.setOnSeekCompleteListener(this.internalSeekListener);
            this.bufferPercentage = 0;
            this.needsReopen = false;
            this.mediaPlayer.setDataSource(this.videoUri.toString());
            bindDisplay(this.mediaPlayer, this.surfaceHolder);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation runs asynchronously; while currentState is 1, isInPlaybackState stays
            // false, so seeks are parked and position reads return 0.
            this.mediaPlayer.prepareAsync();
            this.currentState = 1;
            updateController();
        } catch (IOException e) {
            Log.w(this.logTag, "Unable to open content: " + this.videoUri, e);
            // An open failure takes the same path as a player error, with codes 1 and 0, so the
            // controller icon and the outer errorListener are updated too.
            this.currentState = -1;
            this.targetState = -1;
            this.internalErrorListener.onError(1, 0);
        } catch (IllegalArgumentException e) {
            Log.w(this.logTag, "Unable to open content: " + this.videoUri, e);
            this.currentState = -1;
            this.targetState = -1;
            this.internalErrorListener.onError(1, 0);
        }
    }

    private void updateController() {
        if ((this.mediaPlayer == null) || (this.controller == null))
            return;
        // Called right after prepareAsync, when the state is 1, so the controller starts out
        // disabled.
        this.controller.setEnabled(isInPlaybackState());
    }

    // Flips the controller's play icon depending on whether the controller is showing
    private void toggleController() {
        if (this.controller == null)
            return;
        if (this.controller.isShowing()) {
            this.controller.setPlayIcon(false);
        } else {
            this.controller.setPlayIcon(true);
        }
    }

    /**
     * True when a player exists and currentState is not -1, 0 or 1; position, duration, seeks and
     * key handling reach the player only then.
     */
    final boolean isInPlaybackState() {
        return (this.mediaPlayer != null) && (this.currentState != -1) && (this.currentState != 0) && (this.currentState != 1);
    }

    /**
     * The old render view is detached from the player, loses the callback and is removed from the
     * layout before the new one is added. The new one is given the aspect ratio, size, sample
     * ratio and rotation already known.
     */
    private void setRenderView(IRenderView newRenderView) {
        if (this.renderView != null) {
            if (this.mediaPlayer != null)
                this.mediaPlayer.setDisplay(null);
            View view = this.renderView.getView();
            this.renderView.removeRenderCallback(this.renderCallback);
            this.renderView = null;
            removeView(view);
        }

        if (newRenderView != null) {
            this.renderView = newRenderView;
            newRenderView.setAspectRatio(this.aspectRatio);
            // Size and sample ratio are applied only when positive; 0 means no value has been
            // reported yet.
            if ((this.videoWidth > 0) && (this.videoHeight > 0))
                newRenderView.setVideoSize(this.videoWidth, this.videoHeight);
            if ((this.sampleAspectRatioNum > 0) && (this.sampleAspectRatioDen > 0))
                newRenderView.setVideoSampleAspectRatio(this.sampleAspectRatioNum, this.sampleAspectRatioDen);
            View view = this.renderView.getView();
            // Wrap content, centered, so the render view sizes itself to the video.
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addView(view);
            this.renderView.addRenderCallback(this.renderCallback);
            this.renderView.setVideoRotation(this.videoRotation);
        }
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            // The player takes an int position, so pos is narrowed; a direct seek also clears any
            // parked position.
            this.mediaPlayer.seekTo((int) pos);
            this.seekWhenPrepared = 0;
        } else {
            this.seekWhenPrepared = pos;
        }
    }

    /**
     * With an existing player, it stops and resets that player and prepares the new URL on the
     * current surface. Without a surface the player is left reset and only the URI is stored. With
     * no player at all, it goes through setVideoPath, which creates one.
     */
    public void setDataSource(String url) {
        this.videoUri = Uri.parse(url);
        if (this.mediaPlayer != null) {
            // stopPlayback also zeroes seekWhenPrepared and both states, so the new source starts
            // from the beginning.
            stopPlayback();
            if (this.surfaceHolder != null) {
                try {
                    this.bufferPercentage = 0;
                    this.needsReopen = false;
                    this.mediaPlayer.setDataSource(this.videoUri.toString());
                    bindDisplay(this.mediaPlayer, this.surfaceHolder);
                    this.mediaPlayer.prepareAsync();
                    this.currentState = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Not reported to the error listeners: they reload through this method, so a
                    // source that always fails here would call them again without end.
                    this.currentState = -1;
                    this.targetState = -1;
                }
            }
        } else {
            setVideoPath(url);
        }
    }

    @Override
    public void setMuted(boolean isVideoLandscape) {

    }

    @Override
    public boolean isPlaying() {
        // The state is checked first, so isPlaying is only called on an existing player that is
        // past preparation.
        return (isInPlaybackState()) && (this.mediaPlayer.isPlaying());
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    /**
     * A parked position is applied before starting; for example, after a pause at 42000, start
     * seeks to 42000 first. targetState becomes 3 even when the player cannot start yet, so
     * onSurfaceChanged can start it later.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            Log.i("TAG1", "start:" + seekWhenPrepared);
            if (seekWhenPrepared > 0) {
                mediaPlayer.seekTo((int) seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            this.mediaPlayer.start();
            this.currentState = 3;
        }
        this.targetState = 3;
    }

    /**
     * Resets and frees the player and gives up audio focus; nothing happens when there is no
     * player. With cleartargetstate false, targetState survives, as openVideo needs for a pending
     * start.
     */
    public void release(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (cleartargetstate) {
                targetState = 0;
            }
            AudioManager am = ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE));
            am.abandonAudioFocus(null);
        }
    }

    /**
     * The position is saved before pausing so that start resumes from it. currentState becomes 4
     * only if the player was actually playing, but targetState becomes 4 in every case.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            this.seekWhenPrepared = getCurrentPosition();
            Log.i("TAG", "pause:" + seekWhenPrepared);
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.currentState = 4;
            }
        }
        this.targetState = 4;
    }

    /**
     * Unlike release, this keeps the player object and audio focus, so setDataSource can prepare
     * the same player again.
     */
    public void stopPlayback() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.currentState = 0;
            this.targetState = 0;
            this.seekWhenPrepared = 0;
        }
    }

    @Override
    public boolean canPause() {
        return this.pausable;
    }

    @Override
    public void onControllerShow() {

    }

    @Override
    public void onControllerHide() {

    }

    public int getBufferPercentage() {
        // Asks the player directly, whereas getCurrentBufferPercentage returns the value last
        // pushed by BufferingUpdateListener.
        return isInPlaybackState() ? mediaPlayer.getCurrentBufferingPercent() : 0;
    }

    @Override
    public int getCurrentBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getCurrentState() {
        return this.currentState;
    }


    @Override
    public int getDuration() {
        // Returns -1 outside a playback state, unlike the 0 that getCurrentPosition returns.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public int getTotalBuffering() {
        // Returns the same cached value as getCurrentBufferPercentage, but 0 once no player
        // exists.
        return this.mediaPlayer != null ? this.bufferPercentage : 0;
    }

    public int getXBFXPlayerType() {
        return this.playerType;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys always go to the default handling. Other keys act only
        // in a playback state with a controller: play/pause and the headset hook toggle playback,
        // play only starts, and stop and pause only pause, each consuming the key. Any other key
        // flips the controller icon and falls through.
        boolean isKeyCodeSupported = (keyCode != KeyEvent.KEYCODE_BACK) &&
                (keyCode != KeyEvent.KEYCODE_VOLUME_UP) &&
                (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) &&
                (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) &&
                (keyCode != KeyEvent.KEYCODE_MENU) &&
                (keyCode != KeyEvent.KEYCODE_CALL) &&
                (keyCode != KeyEvent.KEYCODE_ENDCALL);
        if ((isInPlaybackState()) && (isKeyCodeSupported) && (this.controller != null)) {
            if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                if (this.mediaPlayer.isPlaying()) {
                    pause();
                    if (this.controller != null) {
                        this.controller.setPlayIcon(true);
                    }
                    return true;
                }
                start();
                if (this.controller != null) {
                    this.controller.setPlayIcon(false);
                }
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)) {
                if (!this.mediaPlayer.isPlaying()) {
                    start();
                    if (this.controller != null) {
                        this.controller.setPlayIcon(false);
                    }
                    return true;
                }
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
                if (this.mediaPlayer.isPlaying()) {
                    pause();
                    if (this.controller != null) {
                        this.controller.setPlayIcon(true);
                    }
                    return true;
                }
                return true;
            }
            toggleController();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (controller != null) {
            // Runs on every measure; before any size is reported, 0 >= 0 also selects full screen.
            controller.setFullScreen(videoWidth >= videoHeight);
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if ((isInPlaybackState()) && (this.controller != null)) {
            toggleController();
        }
        // The controller icon is flipped, but the event is left unconsumed.
        return false;
    }

    @Override
    public void setVideoRotation(int degree) {
        // Ignored until the view is in a playback state with a known video size; each degree unit
        // adds a quarter turn.
        if (!isInPlaybackState() || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        videoRotation += degree * 90;
        // The value wraps only above 360: 270 plus one step gives 360, which is kept, and the next
        // step gives 450 % 360 = 90.
        if (videoRotation > 360) {
            videoRotation %= 360;
        }
        renderView.setManualRotation(videoWidth, videoHeight, sampleAspectRatioNum, sampleAspectRatioDen, videoRotation);
    }

    public void setMediaBufferingIndicator(View indicator) {
        // The previous indicator is hidden before it is replaced, so it does not stay on screen;
        // InfoListener shows and hides the new one.
        if (this.mediaBufferingIndicator != null)
            this.mediaBufferingIndicator.setVisibility(GONE);
        this.mediaBufferingIndicator = indicator;
    }

    public void setOnCompletionListener(XBFXAndroidMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(XBFXAndroidMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(XBFXAndroidMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnPreparedListener(XBFXAndroidMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnSeekCompleteListener(VideoSeekListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setVideoPath(String videoPath) {
        setVideoURI(Uri.parse(videoPath));
    }

    public void setVideoURI(Uri uri) {
        this.videoUri = uri;
        // openVideo returns early without a surface; RenderCallback.onSurfaceCreated calls it when
        // a surface arrives and either no player exists or needsReopen is set.
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setXBFXPlayerType(int type) {
        // Only 1 and 2 are kept; any other value, including negatives, becomes 0.
        if (type == 2)
            this.playerType = 2;
        else if (type == 1)
            this.playerType = 1;
        else if (type == 0)
            this.playerType = 0;
        else
            this.playerType = 0;
    }

    public void setXBFXVideoViewAction(VideoViewController controller) {
        // The controller set here is updated by key, trackball, measure, error and surface events;
        // null turns those updates off.
        this.controller = controller;
    }
}
