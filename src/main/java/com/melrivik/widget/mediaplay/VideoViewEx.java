/*
 * Hosts a video player and wires its parts together, acting as the callback for the video view,
 * the controller, the gesture layer and the status layer. It also drives a danmaku controller and
 * an orientation controller alongside playback. Callers set a path; onPlayClicked then either
 * starts playback or first warns about active downloads. Once startPlayback marks the video
 * started, start and pause keep the video, the danmaku and the keep-screen-on flag in step.
 * Network changes reported by the status layer pause playback or mark it for reload and resume it,
 * and the controller's full-screen state gates gestures and orientation handling.
 */
package com.melrivik.widget.mediaplay;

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
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.widget.danmaku.DanmakuController;
import com.melrivik.widget.danmaku.DanmakuView;
import com.melrivik.widget.danmaku.PlayerControl;

public class VideoViewEx extends FrameLayout implements ContextCleanable,
        PlayerControl, VideoControl, PlaybackControl, MediaStatusListener,
        OrientationPolicy {

    XBFXVideoView videoView;
    MediaController mediaController;
    private MediaSlidingLayout slidingLayout;
    MediaStatusLayout statusLayout;
    DanmakuController danmakuController;

    /**
     * Position saved by pause just before the video pauses.
     */
    int lastPosition = 0;
    private String videoPath;
    private int normalHeight;

    Activity activity;
    /**
     * Set when the network returns while a started video is not playing; the next start then sets
     * the data source again before resuming.
     */
    boolean needsReload;
    /** Set when an error reloads the video, cleared once it prepares. */
    boolean reopened;
    private LandscapeChangeListener callback;
    private OrientationController orientationSensor;
    ConfirmDialog confirmDialog;
    /**
     * True once startPlayback has set a non-empty path; start does nothing to the video before
     * that.
     */
    private boolean videoStarted;
    /**
     * Set when leaving full screen from landscape while the screen is locked. isPortraitLocked
     * reports it and setMuted clears it.
     */
    private boolean restorePending;

    public VideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity)context;
        }
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    private void initViews(View root) {
        videoView = (XBFXVideoView)root.findViewById(R.id.XBFXVideoView);
        videoView.setOnCompletionListener(new VideoViewCompletionListener(this));
        videoView.setOnPreparedListener(new VideoViewPreparedListener(this));
        videoView.setOnErrorListener(new VideoViewErrorListener(this));
        videoView.setXBFXVideoViewAction(new VideoViewControlBridge(this));
        videoView.setOnInfoListener(new VideoViewInfoListener(this));

        mediaController = (MediaController)findViewById(R.id.layout_media_controller);
        mediaController.setMeidaControllerAction(this);
        slidingLayout = (MediaSlidingLayout)findViewById(R.id.layout_media_sliding);
        slidingLayout.setMediaSlidingLayoutAction(this);
        statusLayout = (MediaStatusLayout)findViewById(R.id.layout_media_status);
        statusLayout.setMediaStatusLayoutAction(this);

        orientationSensor = new OrientationController(getContext());

        DanmakuView danmakuView = (DanmakuView)findViewById(R.id.DanmakuView);
        danmakuController = new DanmakuController(getContext(), danmakuView);
        danmakuController.setPlayer(this);
    }

    private void setLoadingVisible(boolean visible) {
        // Shows or hides the status layer's network-unlink view.
        if (statusLayout != null) {
            statusLayout.setNetUnlinkVisible(visible);
        }
    }

    final void reloadVideo() {
        // Resets the status overlays, then sets the data source again for the same path.
        resetStatus();
        videoView.setDataSource(videoPath);
        videoView.requestFocus();
    }

    final void startPlayback() {
        resetStatus();
        if (videoView != null) {
            // An empty path shows a toast instead and leaves videoStarted unchanged.
            if (!TextUtils.isEmpty(videoPath)) {
                videoStarted = true;
                videoView.setVideoPath(videoPath);
                videoView.requestFocus();
                // needsReload is cleared first so that start plays the path just set rather than
                // reloading it.
                needsReload = false;
                start();
                orientationSensor.setPolicy(this);
                orientationSensor.enable();
                danmakuController.start();
            } else {
                ToastUtils.showLongToast(getContext(), "网络地址不可用~");
            }
        }
    }

    final void resetStatus() {
        if (statusLayout != null) {
            statusLayout.setPlayVisible(false);
            statusLayout.setLoadingUrlVisible(true);
        }
    }

    private void showDataWarning() {
        // Any open dialog is dismissed first, so only one warning shows at a time.
        dismissDialog();
        confirmDialog = new ConfirmDialog(getContext(), "提示",
                "建议浏览视频的时候不要同时离线下载", "好，看视频为主", "不了，我要下载",
                new VideoViewRetryClickListener(this));
        confirmDialog.show();
    }

    private void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void onStatusChanged(int status) {
        if (videoView != null) {
            // 状态0表示网络不可用
            if (status == 0) {
                setLoadingVisible(true);
                pause();
            } else {
                setLoadingVisible(false);
                // Only a video that was started and is now stopped is resumed, through start with
                // needsReload set, so its data source is set again first.
                if (videoStarted && !isPlaying()) {
                    needsReload = true;
                    start();
                }
            }
        }
    }

    @Override
    public void seekTo(long position) {
        if (AppUtils.isNetworkConnected(activity)) {
            if (videoView != null) {
                videoView.seekTo(position);
            }
        } else {
            ToastUtils.showLongToast(activity, "当前网络不可用~");
        }
    }

    @Override
    public void setMuted(boolean enabled) {
        // Clears the pending portrait restore; false also tells the callback that landscape has
        // ended.
        restorePending = false;
        if (!enabled && callback != null) {
            callback.onLandscapeChanged(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return slidingLayout != null && slidingLayout.handleTouchEvent(event);
    }

    @Override
    public void start() {
        // Before startPlayback has run, only the network-unlink view below is updated.
        if (videoStarted && videoView != null) {
            if (needsReload) {
                needsReload = false;
                reloadVideo();
            }
            videoView.start();
            if (activity != null) {
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            if (danmakuController != null) {
                danmakuController.resume();
            }
        }
        // Runs whether or not the video has started, so the network-unlink view follows
        // connectivity on every start call.
        setLoadingVisible(!AppUtils.isNetworkConnected(activity));
    }

    public void setDanmakuVisible(boolean visible) {
        if (danmakuController != null) {
            if (visible) {
                danmakuController.onResume();
            } else {
                danmakuController.onPause();
            }
        }
    }

    @Override
    public void pause() {
        if (danmakuController != null) {
            danmakuController.pause();
        }
        if (videoView != null) {
            // The position is read before pausing so lastPosition holds where playback stopped.
            lastPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void cleanup() {
        // Releases the dialog, detaches child views, stops the orientation sensor and releases the
        // danmaku. After this, the getters return 0 or false.
        dismissDialog();
        callback = null;
        if (videoView != null) {
            videoView.removeAllViews();
            videoView = null;
        }
        if (mediaController != null) {
            mediaController.removeAllViews();
            mediaController = null;
        }
        if (slidingLayout != null) {
            slidingLayout.removeAllViews();
            slidingLayout = null;
        }
        if (statusLayout != null) {
            statusLayout.removeAllViews();
            statusLayout = null;
        }
        if (orientationSensor != null) {
            orientationSensor.disable();
            orientationSensor = null;
        }
        if (danmakuController != null) {
            danmakuController.release();
            danmakuController = null;
        }
        activity = null;
        videoPath = null;
    }

    @Override
    public boolean canPause() {
        return videoView != null && videoView.canPause();
    }

    @Override
    public void onControllerShow() {
        // Both show and hide refresh the seek-time label, and only in full screen.
        if (isReady() && slidingLayout != null) {
            slidingLayout.showSeekTime(getCurrentPosition(), getDuration());
        }
    }

    @Override
    public void onControllerHide() {
        if (isReady() && slidingLayout != null) {
            slidingLayout.showSeekTime(getCurrentPosition(), getDuration());
        }
    }

    public int getBufferPercentage() {
        return videoView != null ? videoView.getBufferPercentage() : 0;
    }

    @Override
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
        // Ready means full screen, so MediaSlidingLayout gestures work only in full screen. With
        // no controller it is false.
        return mediaController != null ? mediaController.isFullScreen()
                : false;
    }

    @Override
    public void refresh() {
        // Called from the gesture layer on tap and long press to toggle the controller.
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.showDefault();
        }
    }

    @Override
    public void onPlayClicked() {
        // Playback starts directly only when neither APK nor video downloads are active; otherwise
        // the warning dialog is shown first.
        if (!DownloadManager.getInstance(getContext()).hasActiveApkTasks()
                && !DownloadManager.getInstance(getContext())
                        .hasActiveVideoTasks()) {
            startPlayback();
        } else {
            showDataWarning();
        }
    }

    @Override
    public boolean isPlaybackBlocked() {
        return mediaController != null && mediaController.isScreenLocked();
    }

    @Override
    public boolean isPortraitLocked() {
        return restorePending;
    }

    @Override
    public boolean isLandscapeAllowed() {
        return mediaController != null && mediaController.isVideoLandscape();
    }

    public boolean exitFullScreenIfNeeded() {
        // Returns true whenever full screen was active; otherwise nothing changes and false is
        // returned.
        if (isReady()) {
            // In landscape, only portrait orientation is requested here, and the controller's
            // full-screen flag is left as it is.
            if (isLandscapeAllowed()) {
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (isPlaybackBlocked()) {
                    restorePending = true;
                }
            } else {
                if (mediaController != null) {
                    mediaController.setFullScreen(false);
                }
                if (callback != null) {
                    callback.onLandscapeChanged(false);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(this);
    }

    public void setPostId(String postId) {
        if (danmakuController != null) {
            danmakuController.setKey(postId);
        }
    }

    public void setVideoHeight(boolean fullscreen) {
        // The cast requires the parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
        if (fullscreen) {
            // Saves the current height before expanding so that leaving full screen restores it.
            // If full screen was never entered, normalHeight is 0.
            normalHeight = getHeight();
            params.height = getResources().getDisplayMetrics().heightPixels;
        } else {
            params.height = normalHeight;
        }
        mediaController.setFullScreen(fullscreen);
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    @Override
    public void setVideoRotation(int degree) {
        if (videoView != null) {
            videoView.setVideoRotation(degree);
        }
    }

    public void setVideoTitle(String title) {
        if (mediaController != null) {
            mediaController.setVideoTitle(title);
        }
    }

    public void setVideoViewExAction(LandscapeChangeListener listener) {
        callback = listener;
    }
}
