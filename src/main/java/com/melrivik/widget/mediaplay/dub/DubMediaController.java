/*
 * Bottom control bar for the dubbing player. After inflation it binds its buttons, a seek bar
 * scaled from 0 to 1000, and time labels, and it drives playback through the PlayerControl set
 * with setMeidaControllerAction. updateProgress reads position and duration from that
 * PlayerControl. show marks the bar visible, refreshes the pause icon and posts message 2 to the
 * handler, and hide removes that message. startDub and stopDub switch the dubbing flag, which
 * disables the pause button and seek bar and swaps their drawables. The full-screen flag decides
 * whether the dub switch is visible. cleanup drops the handler and listeners, after which the
 * message helpers do nothing.
 */
package com.melrivik.widget.mediaplay.dub;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.widget.VideoDubActionListener;

import java.util.Locale;

/**
 * The package-private fields below can be reached from the listener classes in this package.
 */
public class DubMediaController extends RelativeLayout implements ContextCleanable {
    /**
     * 播放器控制接口
     */
    PlayerControl controllerAction;

    /**
     * 底部栏播放/暂停按钮
     */
    private ImageButton pauseButton;

    /**
     * 进度条，配音的功能状态也影响它的显示
     */
    private SeekBar progressBar;

    /**
     * 切换到全屏状态按钮
     */
    private ImageButton toLandscapeButton;

    /**
     * 当前时间显示控件
     */
    TextView currentTimeView;

    /**
     * 全部时间显示控件
     */
    private TextView totalTimeView;

    /**
     * 配音按钮
     */
    LinearLayout dubSwitchLayout;

    /**
     * 配音状态显示图标
     */
    private ImageView dubIcon;

    /**
     * 配音状态显示提示文字
     */
    private TextView dubText;

    /**
     * 底部栏视频长度(毫秒单位)
     */
    long durationMs;

    /**
     * 是否全屏
     */
    boolean fullScreen;

    private boolean screenLocked;

    /**
     * 控制栏消息 Handler
     */
    private Handler hideHandler;

    /**
     * 控制栏是否显示
     */
    boolean controlsVisible;
    /**
     * While true, updateProgress leaves the seek bar and labels untouched and returns 0.
     */
    boolean userSeeking;
    /**
     * Set only through setVideoLandscape and reported by isLandscape. It does not affect the dub
     * switch, which follows fullScreen.
     */
    boolean landscape;

    /**
     * 配音功能事件回调接口
     */
    VideoDubActionListener dubListener;

    /**
     * 拖动时是否即时 seek
     */
    boolean instantSeekEnabled = true;

    /**
     * “正在配音”状态
     */
    boolean dubbing;

    /**
     * 底部栏暂停按钮事件
     */
    private OnClickListener pauseClickListener;

    /**
     * 底部栏进度条事件
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * 底部栏配声按钮事件
     */
    private OnClickListener switchClickListener = new ControlClickListener(this);

    Activity activity;

    public DubMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listeners and the handler are created here. switchClickListener is already set,
        // because field initialisers run before the constructor body.
        this.pauseClickListener = new ShowControlsClickListener(this);
        this.hideHandler = new ProgressHandler(this);
        this.seekBarListener = new SeekBarListener(this);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;

        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    /**
     * Does nothing once cleanup has cleared the handler.
     */
    final void sendDelayedMessage(int what, long delayMillis) {
        if (hideHandler != null) {
            hideHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * A missing pause button, seek bar or full-screen button is tolerated. The dub switch layout
     * must exist, because its listener is set without a null check.
     */
    private void bindViews(View view) {
        this.pauseButton = ((ImageButton) view.findViewById(R.id.layout_dub_media_controller_bottom_pause));
        if (this.pauseButton != null)
            pauseButton.setOnClickListener(this.pauseClickListener);

        this.progressBar = ((SeekBar) view.findViewById(R.id.layout_dub_media_controller_progress));
        if (this.progressBar != null) {
            this.progressBar.setOnSeekBarChangeListener(this.seekBarListener);
            this.progressBar.setThumbOffset(1);
            // A max of 1000 gives per-mille resolution, matching the scaling in updateProgress.
            this.progressBar.setMax(1000);
        }

        this.totalTimeView = ((TextView)  view.findViewById(R.id.layout_dub_media_controller_time_total));
        this.currentTimeView = ((TextView)  view.findViewById(R.id.layout_dub_media_controller_time_current));
        this.toLandscapeButton = ((ImageButton)  view.findViewById(R.id.layout_media_controller_tolandscape));
        if (this.toLandscapeButton != null) {
            this.toLandscapeButton.setOnClickListener(new FullScreenClickListener(this));
        }

        this.dubSwitchLayout = ((LinearLayout)  view.findViewById(R.id.layout_dub_media_controller_switch_linearlayout));
        dubSwitchLayout.setOnClickListener(this.switchClickListener);
        this.dubIcon = ((ImageView)  view.findViewById(R.id.layout_dub_media_controller_switch_image));
        this.dubText = ((TextView)  view.findViewById(R.id.layout_dub_media_controller_switch_text));

        setVisibility(View.VISIBLE);
    }

    static String formatTime(long timeMs) {
        // Milliseconds are truncated to whole seconds. For 3,725,000 ms, 3725 s is 1 hour, 2
        // minutes and 5 seconds, printed as 01:02:05. For 65,000 ms the hour is 0, so the result
        // is 01:05.
        int time = (int)(timeMs / 1000L);
        int totalSeconds = time % 60;
        int totalMinutes = time / 60 % 60;
        int totalHours = time / 3600;

        if (totalHours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%02d:%02d:%02d", totalHours, totalMinutes, totalSeconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", totalMinutes, totalSeconds).toString();
        }
    }

    void removeHideMessage(int hide) {
        if (hideHandler != null) {
            hideHandler.removeMessages(hide);
        }
    }

    private void updatePauseEnabled() {
        try {
            // This only ever disables the button, and only when the player cannot pause. An
            // IncompatibleClassChangeError from that call is swallowed, and the button is left as
            // it was.
            if ((!controllerAction.canPause()) && pauseButton != null)
                pauseButton.setEnabled(false);
        } catch (IncompatibleClassChangeError ignore) {
        }
    }

    /**
     * 更新进度
     * @return 返回当前时间进度
     */
    final long updateProgress() {
        // Stays 0 when there is no player or while the user is dragging.
        long currentTimeMs = 0L;
        if ((this.controllerAction != null) && (!this.userSeeking)) {
            int currentTime = this.controllerAction.getCurrentPosition();
            int durationTime = this.controllerAction.getDuration();
            // A zero or negative duration leaves the seek bar unchanged, but the labels are still
            // updated.
            if ((this.progressBar != null) && (durationTime > 0)) {
                // The 1000L literal makes the product a long, so large positions do not overflow
                // int. For 30,000 ms of 120,000 ms this gives 250.
                long position = 1000L * currentTime / durationTime;
                this.progressBar.setProgress((int)position);
            }

            this.durationMs = durationTime;
            if (this.totalTimeView != null)
                this.totalTimeView.setText(formatTime(this.durationMs));

            if (this.currentTimeView != null) {
                this.currentTimeView.setText(formatTime(currentTime));
            }
            currentTimeMs = currentTime;
        }
        return currentTimeMs;
    }

    /**
     * 更新按钮 播放/暂停/禁止点击
     */
    final void updatePauseIcon() {
        // Needs a bound pause button, and outside dubbing a non-null player, since neither is
        // null-checked. While dubbing, the button is disabled whatever the playback state.
        int resId;
        if (this.dubbing) {
            resId = R.drawable.vider_bbf;
            pauseButton.setEnabled(false);
        } else {
            pauseButton.setEnabled(true);
            resId = this.controllerAction.isPlaying() ? R.drawable.vider_zt : R.drawable.vider_bf;
        }

        pauseButton.setImageResource(resId);
    }

    final void togglePlayback() {
        // Resuming also shows the controls; pausing leaves them as they are.
        if (this.controllerAction.isPlaying()) {
            this.controllerAction.pause();
        } else {
            this.controllerAction.play();
            show(3000);
        }
    }

    /**
     * 显示底部栏
     */
    public void show(int timeout) {
        // The pause capability is checked only on the change from hidden to shown.
        if (!this.controlsVisible) {
            updatePauseEnabled();
            this.controlsVisible = true;
        }
        setVisibility(View.VISIBLE);
        updatePauseIcon();
        // Message 2 is posted with no delay on every call, and hide removes it.
        sendDelayedMessage(2, 0L);
    }

    public boolean isLandscape() {
        return this.landscape;
    }

    public boolean isScreenLocked() {
        return this.screenLocked;
    }

    public void showForDefaultTimeout() {
        show(3000);
    }

    @Override
    public void cleanup() {
        // Clearing the handler turns sendDelayedMessage and removeHideMessage into no-ops.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
        controllerAction = null;
        // Listeners are detached so the views no longer point back into this controller.
        if (pauseButton != null) {
            pauseButton.setOnClickListener(null);
            pauseButton = null;
        }
        currentTimeView = null;
        totalTimeView = null;
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(null);
            progressBar = null;
        }
        controllerAction = null;
        pauseClickListener = null;
        seekBarListener = null;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        int keyCode = event.getKeyCode();
        // Only the first key-down of headset hook, play/pause or space toggles playback. A key-up
        // or repeat of those keys falls through to the last branch, which shows the controls and
        // dispatches the event normally.
        if ((event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) || (keyCode == KeyEvent.KEYCODE_SPACE))) {
            togglePlayback();
            show(3000);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (this.controllerAction.isPlaying()) {
                this.controllerAction.pause();
            }
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            // Back and menu hide the bar and return false, so the event is reported as not
            // handled.
            hide();
            result = false;
        } else {
            show(3000);
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    public boolean isShowing() {
        return this.controlsVisible;
    }

    public void hide() {
        if (this.controlsVisible) {
            try {
                // The catch lets the flag still be cleared if removing the messages throws
                // IllegalArgumentException.
                if (this.hideHandler != null)
                    this.hideHandler.removeMessages(2);
            }
            catch (IllegalArgumentException ex) {
            }
            // Only the flag and message 2 change here; the view's visibility is not touched.
            this.controlsVisible = false;
        }
    }

    /**
     * 横竖屏标志，横屏有配音功能
     * @return 全屏标志
     */
    public boolean isFullScreen() {
        return this.fullScreen;
    }

    /**
     * 开始配音
     */
    public void startDub() {
        // The flag is set first so updatePauseIcon shows the disabled dubbing icon. The seek bar
        // must be bound.
        this.dubbing = true;
        this.progressBar.setThumb(getResources().getDrawable(R.drawable.video_sign_off));
        this.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_dub_progress_drawable_selected));
        updatePauseIcon();
        if(controllerAction != null){
            // Dubbing always starts from the beginning, and a paused player is started.
            controllerAction.seekTo(0L);
            if(controllerAction.isPlaying() == false){
            	controllerAction.play();
			}
        }
        // The seek bar is disabled so the position cannot be dragged during dubbing.
        this.progressBar.setEnabled(false);
        if(isFullScreen()) {
            dubIcon.setBackgroundResource(R.drawable.microphone_full_screen_animation);// 改成录制动画的图片
            dubText.setText(R.string.text_stop_dub);
            // getBackground returns the drawable just assigned, so the animation can only start
            // after the background is set. The cast requires that resource to be an
            // AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) dubIcon.getBackground();
            animationDrawable.start();
        }
    }

    /**
     * 停止配音
     */
    public void stopDub() {
        // Restores the normal drawables and enables the pause button and seek bar again. The
        // player is neither paused nor moved.
        this.dubbing = false;
        this.progressBar.setThumb(getResources().getDrawable(R.drawable.video_sign));
        this.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_seekbar_landscape_progress));
        updatePauseIcon();
        this.progressBar.setEnabled(true);
        if(isFullScreen()){
            // Outside full screen the switch is hidden, so its icon and text are left unchanged.
            dubIcon.setBackgroundResource(R.drawable.microphone);
            dubText.setText(R.string.text_start_dub);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for onFinishInflate because the child views exist only after inflation.
        bindViews(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // In full screen with a player, the player's interceptTouch decides whether the event is
        // consumed. Otherwise the controls are shown and false is returned, so after a down event
        // the rest of that gesture is not delivered here.
        if ((controllerAction != null) && isFullScreen()) {
            result = this.controllerAction.interceptTouch(event);
        } else {
            showForDefaultTimeout();
        }
        return result;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball motion shows the controls but is never consumed.
        show(3000);
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.pauseButton != null)
            pauseButton.setEnabled(enabled);

        // The pause button follows enabled first, and updatePauseEnabled may then disable it again
        // when the player cannot pause.
        updatePauseEnabled();
        super.setEnabled(enabled);
    }

    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        // Every mode switch shows the controls.
        showForDefaultTimeout();
        if(fullScreen){
            dubSwitchLayout.setVisibility(View.VISIBLE);
            // Reapplies the dub icon for the current state, so entering full screen in the middle
            // of a dub shows the running animation and the stop text.
            if(dubbing == true){
                dubIcon.setBackgroundResource(R.drawable.microphone_full_screen_animation);
                AnimationDrawable animationDrawable = (AnimationDrawable) dubIcon
                        .getBackground();
                animationDrawable.start();
                dubText.setText(getContext().getString(R.string.text_stop_dub));
            }else {
                dubIcon.setBackgroundResource(R.drawable.microphone);
                dubText.setText(getContext().getString(R.string.text_start_dub));
            }
        }else{
            // Out of full screen, the dub switch is removed from the layout.
            dubSwitchLayout.setVisibility(View.GONE);
        }
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        this.instantSeekEnabled = seekWhenDragging;
    }

    public void setMeidaControllerAction(PlayerControl playercontrol) {
        this.controllerAction = playercontrol;
        // Refreshes the icon at once, so the pause button must already be bound, and playercontrol
        // must be non-null unless dubbing is on.
        updatePauseIcon();
    }

    /**
     * 设置配音功能事件监听
     * @param listener VideoDubActionListener
     */
    public void setOnVideoDubListener(VideoDubActionListener listener) {
        this.dubListener = listener;
    }

    public void setVideoLandscape(boolean landscape) {
    	this.landscape = landscape;
    }

}
