/*
 * Playback control overlay that forwards user actions to a VideoControl and mirrors its state.
 * bindViews wires the child views after inflation. show() refreshes the play button, posts
 * SHOW_PROGRESS at once and, for a nonzero timeout, a delayed FADE_OUT to a ProgressHandler built
 * with this controller; hide() drops pending progress updates and hides the parts. Which parts
 * show depends on isFullScreen, as laid out in setVisibility. The control must be set through
 * setMeidaControllerAction before show, togglePlayback or key handling run. cleanup clears queued
 * messages, listeners and view references, after which postDelayedMessage and removeMessage do
 * nothing.
 */
package com.melrivik.widget.mediaplay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

import java.util.Locale;

public class MediaController extends RelativeLayout implements ContextCleanable {

    //hide timeout
    private static final int sDefaultTimeout = 3000;
    //fade out
    private static final int FADE_OUT = 1;
    //show progress
    private static final int SHOW_PROGRESS = 2;

    //title
    private TextView titleText;
    //slider
    private SeekBar seekBar;
    //current time
    TextView currentTimeText;
    //total time
    private TextView totalTimeText;
    //current video duration
    long duration;
    //pause button
    private ImageButton bottomPauseButton;
    //landscape button
    private ImageButton landscapeButton;
    //bottom rotate button
    private ImageButton bottomRotateButton;
    //rotate button
    private TextView rotateText;
    //pause button
    private TextView pauseText;
    //back button
    private ImageButton backButton;
    //top layout
    private View titleLayout;
    //screen lock layout
    private View screenLayout;
    //bottom control layout
    private View controlLayout;
    //screen off button
    TextView screenOffText;
    //control show status
    boolean isShowing;
    //is full screen
    private boolean isFullScreen;
    //is dragging
    boolean isDragging;
    //is video landscape
    boolean isVideoLandscape;
    //is instant seeking
    boolean instantSeeking = true;
    //is Screen Locked
    boolean isScreenLocked;

    //影片操作控制动作实现
    VideoControl control;
    //play/pause button click listener
    private OnClickListener playPauseListener = new ControllerClickListener(this);
    //rotate button action listener
    private OnClickListener rotateListener = new RotateClickListener(this);
    //slider listener
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
    //loop handler
    private Handler handler = new ProgressHandler(this);

    /**
     * Set only when the constructing context is an Activity; otherwise the failed cast is caught
     * and it stays null.
     */
    Activity hostActivity;


    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        //get host activity
        try {
            hostActivity = (Activity) context;
        }catch (Exception e){   //ignore
        }

        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    /**
     * 发送消息
     * @param msg
     * @param delayMillis
     */
    final void postDelayedMessage(int msg, long delayMillis) {
        // The handler is null after cleanup, so later posts are dropped.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * bind views
     * @param view
     */
    private void bindViews(View view) {
        //title
        titleText = (TextView)view.findViewById(R.id.layout_media_controller_title);
        //back button
        backButton = (ImageButton)view.findViewById(R.id.layout_media_controller_back);
        if(backButton!=null){
            backButton.setOnClickListener(new BackClickListener(this));
        }

        //pause button
        bottomPauseButton = (ImageButton)view.findViewById(R.id.layout_media_controller_bottom_pause);
        if(bottomPauseButton!=null){
            // The bottom pause button and the pause text share one listener instance.
            bottomPauseButton.setOnClickListener(playPauseListener);
        }
        pauseText = (TextView)view.findViewById(R.id.layout_media_controller_pause);
        if(pauseText!=null){
            // The pause text takes focus on bind, and again each time the controls go from hidden
            // to shown.
            pauseText.requestFocus();
            pauseText.setOnClickListener(playPauseListener);
        }

        //progress
        seekBar = (SeekBar)view.findViewById(R.id.layout_media_controller_progress);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) seekBar;
                seeker.setOnSeekBarChangeListener(seekListener);
                seeker.setThumbOffset(1);
            }
            // Progress is kept in thousandths of the duration; updateProgress scales to this
            // range.
            seekBar.setMax(1000);
        }

        //total time
        totalTimeText = (TextView)view.findViewById(R.id.layout_media_controller_time_total);
        //current time
        currentTimeText = (TextView)view.findViewById(R.id.layout_media_controller_time_current);
        //landscape button
        landscapeButton = (ImageButton) view.findViewById(R.id.layout_media_controller_tolandscape);
        if(landscapeButton!=null){
            landscapeButton.setOnClickListener(new FullScreenClickListener(this));
        }
        //rotate button
        rotateText = (TextView) view.findViewById(R.id.layout_media_controller_rotate);
        if(rotateText!=null){
            // The rotate text and the bottom rotate button share rotateListener.
            rotateText.setOnClickListener(rotateListener);
        }
        //bottom rotate button
        bottomRotateButton = (ImageButton) view.findViewById(R.id.layout_media_controller_bottom_rotate);
        if(bottomRotateButton!=null){
            bottomRotateButton.setOnClickListener(rotateListener);
        }
        //screen off button
        screenOffText = (TextView) view.findViewById(R.id.layout_media_controller_screen_off);
        if(screenOffText!=null){
            screenOffText.setOnClickListener(new LockClickListener(this));
            isScreenLocked = false;
        }
        //top title layout
        titleLayout = view.findViewById(R.id.layout_media_controller_title_layout);
        //bottom control layout
        controlLayout = view.findViewById(R.id.layout_media_controller_control_layout);

        //screen lock layout
        screenLayout = view.findViewById(R.id.layout_media_controller_screen_layout);
        // Runs the overridden setVisibility, which sets only the child parts for the current mode
        // and never calls the superclass.
        setVisibility(VISIBLE);
    }

    /**
     * format time to String
     * @param timeMs
     * @return
     */
    static String formatTime(long timeMs) {
        // Milliseconds are truncated to whole seconds, and hours appear only when nonzero. E.g.
        // 3725000 ms gives 01:02:05 and 125000 ms gives 02:05.
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Locale.US keeps the digits ASCII whatever the device locale.
        return hours > 0 ? String.format(Locale.US ,"%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 删除消息
     * @param msg
     */
    void removeMessage(int msg){
        if (handler != null) {
            handler.removeMessages(msg);
        }
    }

    /**
     * 不能暂停时禁用暂停按钮
     */
    private void updateEnabledState() {
        // Only disables, never enables: setEnabled sets the buttons first and then calls this, so
        // a control that cannot pause keeps them off. IncompatibleClassChangeError from the
        // control is ignored, leaving the buttons as they were.
        try {
            if (!control.canPause()) {
                if (pauseText != null) {
                    pauseText.setEnabled(false);
                }
                if (bottomPauseButton != null) {
                    bottomPauseButton.setEnabled(false);
                }
            }
        } catch (IncompatibleClassChangeError ex) {
            //ignore
        }
    }

    /**
     * update slider progress
     * @return
     */
    final long updateProgress() {
        long position = 0;
        // Skipped while the user drags the thumb, so the shown position is not overwritten; the
        // method returns 0 then.
        if (control != null && !isDragging) {
            int currentPosition = control.getCurrentPosition();
            int totalDuration = control.getDuration();

            int progress;
            if (seekBar != null) {
                // A duration of 0 or less leaves the bar as it is, avoiding a division by zero.
                if (totalDuration > 0) {
                    // The long factor prevents overflow, since 1000 * 2,200,000 ms exceeds the int
                    // range. E.g. 45000 of 90000 ms gives 500.
                    progress = (int) (1000L * currentPosition / totalDuration);
                    seekBar.setProgress(progress);
                }
                int percent = control.getCurrentBufferPercentage();
                // Maps the buffer percentage onto the 0..max range: 40% with max 1000 gives 400.
                seekBar.setSecondaryProgress(percent * seekBar.getMax() / 100);
            }

            duration = totalDuration;

            if (totalTimeText != null)
                totalTimeText.setText(formatTime(duration));
            if (currentTimeText != null)
                currentTimeText.setText(formatTime(currentPosition));
            position = currentPosition;
        }

        return position;
    }

    /**
     * update play button
     */
    final void updatePlayButton() {
        // Requires control, pauseText and bottomPauseButton to be present; both buttons get the
        // same icon, chosen by whether the control is playing.
        int icon;
        int text;
        if (control.isPlaying()) {
            icon=R.drawable.vider_zt;
            text=R.string.text_pause;
        } else {
            icon=R.drawable.vider_bf;
            text=R.string.text_play;
        }
        pauseText.setText(text);
        pauseText.setCompoundDrawablesWithIntrinsicBounds(0,icon,0,0);
        bottomPauseButton.setImageResource(icon);
    }

    /**
     * play or pause
     */
    final void togglePlayback() {
        // Pausing leaves the fade timer as it is; starting shows the controls and restarts the
        // 3000 ms timer.
        if (control.isPlaying()) {
            control.pause();
        } else {
            control.start();
            show(sDefaultTimeout);
        }
    }

    /**
     * show control
     * @param timeout
     */
    public void show(int timeout) {
        // Focus and enabled state are refreshed only on the hidden-to-shown transition.
        if (!isShowing) {
            if(pauseText!=null){
                pauseText.requestFocus();
            }
            updateEnabledState();
            isShowing = true;
        }
        setVisibility(VISIBLE);
        updatePlayButton();
        // Requests a progress refresh right away on every call.
        postDelayedMessage(SHOW_PROGRESS, 0);
        if (timeout != 0) {
            // Removing the pending fade first restarts the countdown, so calls at 0 and 2000 ms
            // with 3000 fade at 5000 ms. A timeout of 0 queues no fade and keeps any pending one.
            removeMessage(FADE_OUT);
            postDelayedMessage(FADE_OUT, timeout);
        }
    }

    /**
     * @return true if media is in landscape
     */
    public boolean isVideoLandscape() {
        return this.isVideoLandscape;
    }


    /**
     * @return true if view is showing
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * @return true if view is in full screen
     */
    public boolean isFullScreen(){
        return isFullScreen;
    }

    /**
     * @return true if view screen locked
     */
    public boolean isScreenLocked(){
        return isScreenLocked;
    }

    /**
     * show View with default timeout(3000ms)
     */
    public void showDefault(){
        show(sDefaultTimeout);
    }

    @Override
    public void cleanup() {
        if (handler != null) {
            // Clears every queued message and callback before dropping the handler, so no pending
            // update runs against the nulled views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        control = null;

        if(backButton!=null){
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if(landscapeButton!=null){
            landscapeButton.setOnClickListener(null);
            landscapeButton = null;
        }

        if(bottomPauseButton!=null){
            bottomPauseButton.setOnClickListener(null);
            bottomPauseButton = null;
        }
        if(bottomRotateButton!=null){
            bottomRotateButton.setOnClickListener(null);
            bottomRotateButton = null;
        }
        screenLayout = null;
        if(pauseText!=null){
            pauseText.setOnClickListener(null);
            pauseText = null;
        }
        if(screenOffText!=null){
            screenOffText.setOnClickListener(null);
            screenOffText = null;
        }
        if(rotateText!=null){
            rotateText.setOnClickListener(null);
            rotateText = null;
        }
        titleLayout = null;
        titleText = null;
        controlLayout = null;
        currentTimeText = null;
        totalTimeText = null;

        if(seekBar!=null){
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }

        this.control = null;
        this.playPauseListener = null;
        this.rotateListener = null;
        this.seekListener = null;
        hostActivity = null;
    }

    /**
     * handling key event
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Play/pause keys act once per press (first ACTION_DOWN only). Their key-up events and
        // repeats fall through to the generic branch, which shows the controls and passes them on.
        boolean handled = true;
        int keyCode = event.getKeyCode();
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayback();
            show(sDefaultTimeout);
            if(pauseText!=null)
                pauseText.requestFocus();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop only pauses, on any action of the key, and is reported as handled.
            if (control.isPlaying()) {
                control.pause();
            }
        } else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            // Other keys show the controls and then take normal dispatch.
            show(sDefaultTimeout);
            handled = super.dispatchKeyEvent(event);
        } else {
            // Back and Menu hide the controls and return false, so the key is reported as
            // unhandled.
            hide();
            handled = false;
        }
        return handled;
    }

    /**
     * hide controls
     */
    public void hide() {
        // Only SHOW_PROGRESS is removed; a queued FADE_OUT stays.
        if (isShowing) {
            try {
                if (handler != null)
                    handler.removeMessages(SHOW_PROGRESS);
                // An IllegalArgumentException from the visibility change is swallowed, so
                // isShowing is still cleared.
                setVisibility(GONE);
            } catch (IllegalArgumentException ex) {
            }
            isShowing = false;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View view = this;
        // Child views exist only after inflation, so they are bound here from this view's own
        // tree.
        bindViews(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In full screen the control handles the gesture. Otherwise a touch shows the controls for
        // the default time and is not consumed.
        if(control!=null && isFullScreen()){
            return control.handleTouch(event);
        }else{
            if(control!=null)
                showDefault();
            return false;
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball motion shows the controls without consuming the event.
        show(sDefaultTimeout);
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseText != null) {
            pauseText.setEnabled(enabled);
        }
        if (bottomPauseButton != null) {
            bottomPauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        // Reapplies the canPause limit after the buttons were set above; control must be set.
        updateEnabledState();
        super.setEnabled(enabled);
    }

    /**
     * set full screen
     * @param fullScreen
     */
    public void setFullScreen(boolean fullScreen){
        this.isFullScreen = fullScreen;
        // Shows the controls so setVisibility applies the new mode at once.
        showDefault();
    }

    /**
     * set instant seeking
     * @param instantSeeking
     */
    public void setInstantSeeking(boolean instantSeeking) {
        this.instantSeeking = instantSeeking;
    }

    /**
     * set control action
     * @param actionListener
     */
    public void setMeidaControllerAction(VideoControl actionListener) {
        // Syncs the play button with the new control at once, so the control must not be null.
        this.control = actionListener;
        updatePlayButton();
    }

    /**
     * set video whether is in landscape
     * @param isVideoLandscape true if is in landscape
     */
    public void setVideoLandscape(boolean isVideoLandscape) {
        this.isVideoLandscape = isVideoLandscape;

        // Portrait videos hide the lock button. Passing true leaves its visibility unchanged, and
        // the button must have been bound.
        if(!isVideoLandscape){
            screenOffText.setVisibility(GONE);
        }
    }

    /**
     * set video title
     * @param title
     */
    public void setVideoTitle(String title){
        if(titleText!=null){
            titleText.setText(title);
        }
    }

    /**
     * set control visibility
     * @param visibility
     */
    @Override
    public void setVisibility(int visibility) {
        // In full screen, the title and lock layouts follow visibility, while the landscape,
        // bottom pause and bottom rotate buttons are hidden. Otherwise the title and lock layouts
        // are hidden, the landscape button is always visible and the bottom buttons follow
        // visibility. The control layout follows visibility in both modes. E.g. hide() outside
        // full screen still sets the landscape button VISIBLE.
        if (titleLayout != null)
            titleLayout.setVisibility(isFullScreen ? visibility : GONE);

        if (landscapeButton != null)
            landscapeButton.setVisibility(isFullScreen ? GONE : VISIBLE);

        if (controlLayout != null)
            controlLayout.setVisibility(visibility);

        if (bottomPauseButton != null)
            bottomPauseButton.setVisibility(isFullScreen ? GONE : visibility);

        if (screenLayout != null)
            screenLayout.setVisibility(isFullScreen ? visibility : GONE);

        if (bottomRotateButton != null)
            bottomRotateButton.setVisibility(isFullScreen ? GONE : visibility);
    }

}
