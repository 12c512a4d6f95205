/*
 * Wraps an XBFXVideoView together with a dub media controller and a status layout, and turns their
 * callbacks into playback control. Playback begins through startPlayback, which sets the path,
 * marks the video as started and calls play. play acts only after that, and it reopens the source
 * first whenever needsReload is set. The helper listener classes in this package read and write
 * the package-private fields directly: pauses and errors store savedPosition, PreparedListener
 * seeks back to it, and info callbacks hide the loading view that resetStatusLayout shows. cleanup
 * drops the child references, after which most methods fall back to doing nothing or returning 0
 * or false.
 */
package com.melrivik.widget.mediaplay.dub;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.utils.ToastUtils;
import com.melrivik.widget.VideoDubActionListener;
import com.melrivik.widget.mediaplay.PlaybackControl;
import com.melrivik.widget.mediaplay.OrientationPolicy;
import com.melrivik.widget.mediaplay.XBFXVideoView;

/**
 * One object is handed to the controller and the status layout as their action target, so it
 * implements the local and danmaku player interfaces together with the playback and orientation
 * contracts.
 */
public class DubVideoViewEx extends FrameLayout implements ContextCleanable, PlayerControl, PlaybackListener, com.melrivik.widget.danmaku.PlayerControl, PlaybackControl, OrientationPolicy {
    DubMediaController mediaController;
    XBFXVideoView videoView;
    DubMediaStatusLayout statusLayout;
    private ConfirmDialog loadingDialog;
    private String videoPath;
    private FullScreenListener actionListener;
    /**
     * Position in ms, captured by pause and by ErrorListener; PreparedListener seeks to it after
     * the next prepare when it is above 0.
     */
    int savedPosition = 0;
    RenderListener renderListener;
    /**
     * Set by handleBackPress when back leaves landscape while the screen is locked, cleared by
     * onFullScreenChanged, and returned by isPortraitLocked.
     */
    private boolean wasFullScreen;
    /**
     * Set only when the inflating context is an Activity; otherwise the keep-screen-on flags and
     * orientation requests are skipped.
     */
    private Activity activity;
    /**
     * Set by the first startPlayback that has a path and not reset by cleanup; until then play and
     * onPlayStateChanged do nothing.
     */
    private boolean videoStarted;
    /**
     * When true, the next play reopens the data source before starting it;
     * ControllerActionBridge.hide and a resume through onPlayStateChanged set it.
     */
    boolean needsReload;
    /** Set when an error reopens the video, cleared once it prepares. */
    boolean reopened;
    /**
     * Height kept by setVideoHeight(true) so that setVideoHeight(false) can restore it; it is 0
     * until the first true call.
     */
    private int savedHeight;

    public DubVideoViewEx(Context context, AttributeSet attrs){
        super(context, attrs);
        if(context instanceof Activity) activity = (Activity) context;
        // Registers this view under its context so the registry can call cleanup for that context.
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up only after inflation, so the inflated layout must contain the
        // three ids bound below.
        bindViews(this);
    }

    private void bindViews(View view){
        videoView = (XBFXVideoView) view.findViewById(R.id.XBFXVideoView);
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setXBFXVideoViewAction(new ControllerActionBridge(this));
        videoView.setOnInfoListener(new InfoListener(this));

        mediaController= (DubMediaController)findViewById(R.id.layout_dub_media_controller);
        mediaController.setMeidaControllerAction(this);

        statusLayout = (DubMediaStatusLayout)findViewById(R.id.layout_media_status);
        statusLayout.setMediaStatusLayoutAction(this);
    }

    /**
     * Only reloads the source and shows loading; play calls start afterwards, and PreparedListener
     * restores savedPosition once the reload has prepared.
     */
    final void openVideo() {
        resetStatusLayout();
        videoView.setDataSource(videoPath);
        videoView.requestFocus();
    }

    private void prepareAndPlay() {
        resetStatusLayout();
        if (videoView != null) {
            // An empty or null path shows a toast and leaves videoStarted unchanged, so a first
            // call like this keeps play inert.
            if (!TextUtils.isEmpty(videoPath)) {
                videoStarted = true;
                videoView.setVideoPath(videoPath);
                videoView.requestFocus();
                // setVideoPath has just loaded the source, so needsReload is cleared to keep play
                // from opening it a second time.
                needsReload = false;
                play();
            } else {
                ToastUtils.showLongToast(getContext(), "找不到文件~");
            }
        }
    }

    /**
     * InfoListener hides the loading view again when it receives info code 3 or 700.
     */
    final void resetStatusLayout() {
        if (statusLayout != null) {
            statusLayout.setPlayButtonVisible(false);
            statusLayout.setLoadingVisible(true);
            if (renderListener != null) {
                renderListener.onRenderReset();
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        if (videoView != null) {
            // State 0 pauses; any other value resumes, but only once playback has started and
            // while it is not already playing.
            if (state == 0) {
                pause();
            } else {
                if (videoStarted && !isPlaying()) {
                    // Forces a reopen on resume, for example a pause at 42000 ms stores that
                    // position, resuming reopens the source, and PreparedListener seeks back to
                    // 42000.
                    needsReload = true;
                    play();
                }
            }
        }
    }

    @Override
    public void seekTo(long ms) {
        if (videoView != null) {
            videoView.seekTo(ms);
        }
    }

    /**
     * Ignores isFull: it clears wasFullScreen and always reports false to the listener.
     */
    @Override
    public void onFullScreenChanged(boolean isFull) {
        wasFullScreen = false;
        if (actionListener != null) {
            actionListener.onFullScreenChanged(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public boolean interceptTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void play() {
        // Does nothing before startPlayback has run or after cleanup has cleared videoView.
        if (videoStarted && videoView != null) {
            if(needsReload){
                needsReload = false;
                openVideo();
            }
            videoView.start();
            //设置屏幕常亮
            if(activity != null){
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void pause() {
        if (videoView != null) {
            // Position is saved before pausing so that a later reopen resumes from here.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if(activity != null){
            // Clears the screen-on flag added in play, even when the video view is already gone.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void cleanup() {
        // After this runs, the getters return 0 or false, and play and seekTo do nothing.
        dismissLoadingDialog();
        actionListener = null;
        if (videoView != null) {
            videoView.removeAllViews();
            videoView = null;
        }
        if (mediaController != null) {
            mediaController.removeAllViews();
            mediaController = null;
        }
        if (statusLayout != null) {
            statusLayout.removeAllViews();
            statusLayout = null;
        }
        if(activity != null){
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        activity = null;
        videoPath = null;
    }

    @Override
    public boolean canPause() {
        return videoView != null && videoView.canPause();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public int getBufferPercentage() {
        // Each of these getters falls back to 0 once cleanup has cleared videoView.
        return videoView != null ? videoView.getBufferPercentage() : 0;
    }

    public int getCurrentBufferPercentage() {
        return videoView != null ? videoView.getCurrentBufferPercentage() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public int getCurrentState() {
        return videoView != null ? videoView.getCurrentState() : 0;
    }

    @Override
    public int getDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    public int getTotalBuffering() {
        return videoView != null ? videoView.getTotalBuffering() : 0;
    }

    @Override
    public boolean isReady() {
        // Reports the controller's full-screen state; handleBackPress uses it to decide whether
        // back is consumed.
        return mediaController != null ? mediaController.isFullScreen() : false;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void startPlayback() {
        prepareAndPlay();
    }

    @Override
    public boolean isPlaybackBlocked() {
        return mediaController != null && mediaController.isScreenLocked();
    }

    @Override
    public boolean isPortraitLocked() {
        return wasFullScreen;
    }

    @Override
    public boolean isLandscapeAllowed() {
        return mediaController != null && mediaController.isLandscape();
    }

    /**
     * 显示播放控制器并播放
     */
    public void startWithControls(){
        if(mediaController != null){
            // startPlayback runs only on the first call; later calls just show the dub controls
            // again.
            if(!videoStarted) startPlayback();
            mediaController.startDub();
        }
    }

    /**
     * 隐藏播放器并暂停播放
     */
    public void hideControlsAndPause(){
        if(mediaController != null){
            mediaController.stopDub();
            // Pauses the video view directly rather than through pause, so savedPosition and the
            // screen-on flag are left as they were.
            if(videoView.isPlaying()) videoView.pause();
        }
    }

    /**
     * 当在全屏状态下时，退出全屏，恢复原来状态
     */
    public boolean handleBackPress(){
        // Returns true when back was consumed by leaving full screen, and false when not in full
        // screen so the caller handles it.
        boolean handled = true;
        if(isReady()){
            //退出全屏
            if(isLandscapeAllowed()){
                // In landscape, back requests portrait, and if the screen lock is on,
                // wasFullScreen is set so that isPortraitLocked reports true.
                if(activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if(isPlaybackBlocked()){
                    wasFullScreen = true;
                }
            }else{//退出全屏
                // In portrait full screen, the controller leaves full screen and the listener is
                // told false.
                if(mediaController != null) mediaController.setFullScreen(false);
                if(actionListener != null) actionListener.onFullScreenChanged(false);
            }
        }else {
            handled = false;
        }
        return handled;
    }

    public void setOnVideoDubListener(VideoDubActionListener listener){
        if(mediaController != null) mediaController.setOnVideoDubListener(listener);
    }

    public void setOnVideoRenderingListener(RenderListener listener){
        this.renderListener = listener;
    }

    public void setVideoHeight(boolean isFull) {
        // The cast requires the parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if(isFull){
            // The current height is kept before switching to the display height, for example 600
            // px is saved and a 1920 px display height is set, then false restores 600.
            savedHeight = getHeight();
            params.height = getResources().getDisplayMetrics().heightPixels;
        }else{
            params.height = savedHeight;
        }
        mediaController.setFullScreen(isFull);
    }

    public void setVideoPath(String path) {
        // Only stored; it takes effect on the next startPlayback or reopen.
        this.videoPath = path;
    }

    public void setVideoRotation(int degrees){
        if(videoView != null) videoView.setVideoRotation(degrees);
    }

    public void setVideoViewExAction(FullScreenListener actionListener) {
        this.actionListener = actionListener;
    }
}
