/*
 * Control overlay for a MediaPlayerControl: it binds its child views after inflation, shows them
 * on taps and keys, hides them after a timeout, and turns drags on its surface into seek and
 * volume changes. Timing runs through messages on handler whose codes match the cases of
 * handleMessage: 1 hides, 2 refreshes progress and reschedules itself about once a second, 3 seeks
 * and 5 applies a volume. A touch gesture goes through onDown (snapshot position and volume),
 * onScroll and onFling (pick a mode, build an offset), then onTouchEvent on release (post the
 * seek, reset). Seek time and volume feedback go to an optional MediaControllerDisplayLayout.
 */
package com.melrivik.videoplay;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.VolumeUtils;
import com.melrivik.widget.mediaplay.SlideType;

import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a MediaPlayer, with touch gestures for
 * seeking and volume adjustment.
 */
public class MediaController extends RelativeLayout implements GestureDetector.OnGestureListener {

    /**
     * Player being driven; most playback methods call it without a null check, so it must be set
     * through setMediaPlayer before keys or gestures arrive.
     */
    MediaPlayerControl mediaPlayer;
    private GestureDetectorCompat gestureDetector;
    boolean screenOffEnabled;
    boolean videoLandscape;
    private TextView titleView;
    private ImageButton backButton;
    private ImageButton pauseButton;
    private ImageButton nextButton;
    ImageButton screenOffButton;
    private ImageButton toLandscapeButton;
    TextView currentTimeView;
    private TextView totalTimeView;
    private TextView barrageView;
    private ProgressBar progressBar;
    private Formatter formatter;
    private StringBuilder formatBuilder;
    private Context context;
    /**
     * Carries the timed work: code 1 hide, 2 progress refresh, 3 seek with the target in arg1, 5
     * volume with the level in arg1 and the maximum in arg2.
     */
    ControllerHandler handler;
    /**
     * True between showWithTimeout and hide; it gates the title, control layout and screen-off
     * visibility and whether the refresh tick keeps rescheduling.
     */
    private boolean showing;
    /**
     * While true, updateProgress returns 0 without touching the views and the refresh tick stops
     * rescheduling.
     */
    boolean dragging;
    /**
     * Milliseconds of seek produced by a drag across the full view width.
     */
    private static final int seekMax = 60000;
    /**
     * Player position captured at the start of a gesture; seek offsets are measured from it.
     */
    private int startPosition;
    /**
     * Music stream volume captured at the start of a gesture; vertical drag offsets are added to
     * it.
     */
    private int startVolume;
    /**
     * Milliseconds added to startPosition by the current horizontal gesture; it can be negative.
     */
    private int seekOffset;
    /**
     * Read by updateVisibility: when true the title, next button and screen-off button may show
     * and the landscape button is hidden; also required for any scroll or fling gesture to act.
     */
    private boolean layoutEnabled;
    private MediaControllerDisplayLayout displayLayout;
    private View titleLayout;
    private View controlLayout;
    /**
     * Mode chosen on the first scroll of a gesture and kept until release; NONE means no mode has
     * been chosen yet.
     */
    private SlideType gestureMode = SlideType.NONE;
    private OnClickListener nextListener;
    OnScreenControlListener onScreenControlListener;

    /**
     * The listeners below are built with this controller and attached in bindViews;
     * onDetachedFromWindow drops them.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    private View.OnClickListener backClickListener = new BackClickListener(this);

    private View.OnClickListener screenOffClickListener = new ScreenOffClickListener(this);

    private View.OnClickListener toLandscapeClickListener = new LandscapeClickListener(this);

    private View.OnClickListener pauseClickListener = new PauseClickListener(this);

    private View.OnClickListener barrageClickListener = new BarrageClickListener(this);

    /**
     * Constructor
     * 
     * @param context
     */
    public MediaController(Context context) {
        // This constructor binds at once; the inflation constructor waits for onFinishInflate,
        // when the children exist.
        super(context);
        this.context = context;
        handler = new ControllerHandler(this);
        bindViews(this);
    }
    /**
     * Constructor
     * 
     * @param context
     * @param attrs
     */
    
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        handler = new ControllerHandler(this);
       
    }

    private void bindViews(View root) {
        // The gesture detector reports back to this class's OnGestureListener methods.
        gestureDetector = new GestureDetectorCompat(context, this);
        titleView = (TextView) root.findViewById(R.id.mediacontroller_title);
        backButton = (ImageButton) root.findViewById(R.id.mediacontroller_back);

        if (backButton != null) {
            backButton.setOnClickListener(backClickListener);
        }

        pauseButton = (ImageButton) root.findViewById(R.id.mediacontroller_pause);

        if (pauseButton != null) {
            
            pauseButton.setOnClickListener(pauseClickListener);
           
        }

        nextButton = (ImageButton) root.findViewById(R.id.mediacontroller_next);
        
        // Max 1000 makes progress a per-mille of the duration, as computed in updateProgress.
        progressBar = (ProgressBar) root.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            // Only a SeekBar can be dragged, so only then is the change listener attached; a plain
            // ProgressBar just displays.
            if (progressBar instanceof SeekBar) {
                ((SeekBar)progressBar).setOnSeekBarChangeListener(seekBarListener);
            }
            progressBar.setMax(1000);
        }
        totalTimeView = (TextView) root.findViewById(R.id.mediacontroller_time);
        currentTimeView = (TextView) root.findViewById(R.id.mediacontroller_time_current);
        barrageView = (TextView) root.findViewById(R.id.mediacontroller_barrage);
        if (barrageView != null) {
            barrageView.setOnClickListener(barrageClickListener);
        }

        toLandscapeButton = (ImageButton) root.findViewById(R.id.mediacontroller_tolandscape);
        if (toLandscapeButton != null) {
            toLandscapeButton.setOnClickListener(toLandscapeClickListener);
        }

        screenOffButton = (ImageButton) root.findViewById(R.id.mediacontroller_screen_off);
        if (screenOffButton != null) {
            screenOffButton.setOnClickListener(screenOffClickListener);
            screenOffEnabled = false;
        }
        titleLayout = root.findViewById(R.id.mediacontroller_title_layout);
        controlLayout = root.findViewById(R.id.mediacontroller_control_layout);

        gestureDetector = new GestureDetectorCompat(context, this);
        formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder, which formatTime clears before each use so the
        // returned string holds one time only.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Applies the initial hidden state: showing is still false here.
        updateVisibility();
        updateNextButton();
    }

    /* (non-Javadoc)
     * @see android.view.View#onFinishInflate()
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the views are looked up here rather than in the
        // two-argument constructor.
        bindViews(this);
    }
 
    /**
     * @return Value
     */
    public boolean getScreenOffEnabled() {
        return screenOffEnabled;
    }

    /**
     * Gets layout available.
     * 
     * @return Value
     */
    public boolean getLayoutEnabled() {
        return layoutEnabled;
    }

    /**
     * Gets landscape available.
     * 
     * @return Value
     */
    public boolean getVideoLandscape() {
        return videoLandscape;
    }

   /**
    * Sets landscape info.
    * 
    * @param landscape
    *            landscape info
    */
    public void setVideoLandscape(boolean landscape) {
        this.videoLandscape = landscape;
        if (!videoLandscape)
            screenOffButton.setVisibility(View.GONE);
    }

    /**
     * Set the OnClickListeners that are triggered by the NEXT button. Calling with a null
     * listener will cause the NEXT button to be hidden.
     * 
     * @param nextListener
     *            next listener
     */
    public void setNextListener(OnClickListener nextListener) {
        // The listener is wired to the button by updateNextButton; a null listener disables the
        // button and hides it.
        this.nextListener = nextListener;
        updateNextButton();
        nextButton.setVisibility(nextListener != null ? VISIBLE : GONE);
    }

    /**
     * Sets the player this controller drives.
     * 
     * @param mediaPlayerControl
     *            MediaPlayerControl
     */
    public void setMediaPlayer(MediaPlayerControl mediaPlayerControl) {
        this.mediaPlayer = mediaPlayerControl;
    }

    /**
     * Sets hide or show.
     * 
     * @param enabled
     *            true:show false:hide
     */
    public void setLayoutChange(boolean enabled) {
        // Only disabling redraws at once; enabling takes effect at the next updateVisibility, for
        // example from the refresh tick or hide.
        layoutEnabled = enabled;
        if (!enabled) {
            layoutEnabled = enabled;
            updateVisibility();
        }
    }
    /**
     * Set the back listener
     * 
     * @param l
     *            back click listener
     */
    public void setBackListener(OnClickListener l) {
        // Replaces the default back listener installed in bindViews.
        if (backButton != null) {
            backButton.setOnClickListener(l);
        }
    }
    /* (non-Javadoc)
     * @see android.view.ViewGroup#dispatchKeyEvent(android.view.KeyEvent)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        
       

        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN counts, so a held key with repeats toggles or pauses once.
        final boolean isDown = (event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_DOWN);
        // Play/pause, headset hook and space toggle playback and keep the controls up for 3
        // seconds with focus on the pause button.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (isDown) {
                togglePlayPause();
                showWithTimeout(3000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
        } else if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Play and pause keys only act when the state differs, so pressing play while playing
            // does nothing.
            if (isDown && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                
            }
            
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (isDown && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                
            }
       
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // don't show the controls for volume adjustment
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the controls but return false so the key still reaches the
            // activity.
            if (isDown) {
                hide();
               
            }
            handled = false;
        } else {
            showWithTimeout(3000);
            // Unlisted keys show the controller and go to the default dispatch; back and menu go on
            // to the activity, the other listed keys are reported as handled.
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
       
    }


    /**
     * Sets title info.
     * 
     * @param title
     *            title
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    
    public void setVideoIcon(String url){
    }

    /**
     * Sets DisplayLayout control.
     * 
     * @param layout
     *             MediaControllerDisplayLayout
     */
    public void setMediaControllerDisplayLayout(MediaControllerDisplayLayout layout) {
        this.displayLayout = layout;
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 3 seconds of inactivity.
     */
    public void show() {
        showWithTimeout(3000);
    }

    /**
     * @param timeout
     *            milliseconds before hiding; 0 keeps the controller shown
     */
    public void showWithTimeout(int timeout) {
        // The first call after hidden refreshes the time and progress views before marking the
        // controller shown.
        if (!showing) {
            updateProgress();
            
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updatePauseEnabled();
            showing = true;
        }
        // start progress updates
        handler.sendEmptyMessage(2);
       
        if (showing) {
            // schedule hiding
            Message msg = handler.obtainMessage(1);
            // A nonzero timeout replaces any pending hide, so each call restarts the countdown;
            // with 0 no hide is scheduled.
            if (timeout != 0) {
                handler.removeMessages(1);
                handler.sendMessageDelayed(msg, timeout);
            }
        }
    }

    public void setBufferingUpdate(int percent) {
        
    }

    public boolean getShowing() {
        return showing;
    }

    /**
     * Hide the controller.
     */
    public void hide() {
        if (showing) {
            try {
                // Stops the refresh loop; the visible views then follow showing=false through
                // updateVisibility.
                handler.removeMessages(2);
            }
            catch (IllegalArgumentException ex) {
                LogUtils.infoWithTag("MediaController", "already removed");
            }
            
            showing = false;
            updateVisibility();
        }
    }

    /**
     * Hours do not wrap; example 3725000 ms gives 3725 s, so 5 s, 62 % 60 = 2 min and 1 h,
     * formatted 01:02:05.
     */
    final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Returns the current position in ms so the refresh tick can align its next run, or 0 when
     * there is no player or a drag is under way.
     */
    final int updateProgress() {
        if (mediaPlayer == null || dragging) {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            if (duration > 0) {
                // Long arithmetic keeps 1000 * position from overflowing int past about 35
                // minutes; example: position 30000 of 120000 gives 250 of 1000.
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percent scaled to the bar maximum: 40 % with max 1000 gives 400.
            progressBar.setSecondaryProgress(percent * progressBar.getMax() / 100);
        }

        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Starting playback also shows the controls for 3 seconds; pausing leaves visibility and
     * timers unchanged.
     */
    final void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        else {
            mediaPlayer.start();
            showWithTimeout(3000);
        }
      
    }

    /**
     * Clears the gesture mode and offsets so the next touch starts from scratch.
     */
    private void resetGestureState() {
        gestureMode = SlideType.NONE;
        startVolume = 0;
        startPosition = 0;
        seekOffset = 0;
    }

    private void adjustVolume(int vol) {
        int maxStreamVolume = VolumeUtils.getMaxVolume(context, AudioManager.STREAM_MUSIC);
        // Clamps to 0..max; with max 15, 18 becomes 15 and -3 becomes 0, then code 5 carries level
        // and max to handleMessage.
        vol = vol > maxStreamVolume ? maxStreamVolume : vol < 0 ? 0 : vol;
        handler.sendMessage(handler.obtainMessage(5, vol, maxStreamVolume));
    }

    private void updateSeekDisplay() {
        int seekPosition = startPosition + seekOffset;
        // Clamps the shown time to 0..duration; start 90000 plus offset 30000 with duration 100000
        // shows 100000.
        seekPosition = seekPosition < 0 ? 0 : (seekPosition > mediaPlayer.getDuration()) ? mediaPlayer
                .getDuration() : seekPosition;
        if (displayLayout != null) {
            displayLayout.showSeekTime(seekPosition, mediaPlayer.getDuration());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.ViewGroup#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops every queued hide, refresh, seek and volume message so none runs after the
            // view is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        formatBuilder = null;
        formatter = null;
        gestureDetector = null;
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (pauseButton != null) {
            pauseButton.setOnClickListener(null);
            pauseButton = null;
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
            nextButton = null;
        }
        if (screenOffButton != null) {
            screenOffButton.setOnClickListener(null);
            screenOffButton = null;
        }
        if (toLandscapeButton != null) {
            toLandscapeButton.setOnClickListener(null);
            toLandscapeButton = null;
        }
        titleView = null;
        currentTimeView = null;
        totalTimeView = null;
        barrageView = null;
        progressBar = null;
        mediaPlayer = null;
        context = null;
        if (displayLayout != null) {
            displayLayout.removeAllViews();
        }
        titleLayout = null;
        controlLayout = null;
        gestureMode = SlideType.NONE;
        onScreenControlListener = null;
        seekBarListener = null;
        backClickListener = null;
        screenOffClickListener = null;
        toLandscapeClickListener = null;
        pauseClickListener = null;
        barrageClickListener = null;
    }

    public void updatePlayButton() {
        if (mediaPlayer.isPlaying()) {
            pauseButton.setImageResource(R.drawable.player_btn_pause_landscape_nor);
        } else {
            pauseButton.setImageResource(R.drawable.player_btn_player);
        }
    }

    /**
     * Each state from 2 to 5 shows one overlay part and hides the other three; any other value
     * hides all four.
     */
    public void updateStateDisplay(int state) {
        if (displayLayout != null) {
            displayLayout.setVideoLabelVisible(state == 2);
            displayLayout.setUnlinkUrlVisible(state == 3);
            displayLayout.setUnlinkVisible(state == 4);
            displayLayout.setProgressBarVisible(state == 5);

        }
    }

    public void showUnlinkNotice() {
        if ((displayLayout != null)) {
            displayLayout.setUnlinkVisible(true);
            displayLayout.setUnlinkNotice(this.context.getString(R.string.text_net_unlink));
        }
    }

    public void hideUnlinkNotice() {
        if (displayLayout != null) {
            displayLayout.setUnlinkVisible(false);
        }
    }

    public void setOnScreenControlAction(OnScreenControlListener listener) {
        this.onScreenControlListener = listener;
    }

    public void updateVisibility() {
        if (titleLayout != null) {
            // The title needs both layoutEnabled and showing, and the screen-off button also needs
            // videoLandscape.
            titleLayout.setVisibility(layoutEnabled && showing ? VISIBLE : INVISIBLE);
        }

        if (screenOffButton != null) {
            screenOffButton.setVisibility(videoLandscape && layoutEnabled && showing ? VISIBLE : INVISIBLE);
        }

        if (controlLayout != null) {
            controlLayout.setVisibility(showing ? VISIBLE : INVISIBLE);
        }
        if (nextButton != null) {
            // GONE rather than INVISIBLE so the next button takes no space when unused.
            nextButton.setVisibility(layoutEnabled && nextListener != null ? VISIBLE : GONE);
        }
        if (toLandscapeButton != null) {
            // The landscape button is the inverse of layoutEnabled and does not depend on showing.
            this.toLandscapeButton.setVisibility(layoutEnabled ? View.GONE : View.VISIBLE);
        }
    }

    private void updateNextButton() {
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
            nextButton.setEnabled(nextListener != null);
        }
    }

    private void updatePauseEnabled() {
        try {
            // The pause button is only ever disabled here, never re-enabled; a player class
            // without a compatible canPause raises IncompatibleClassChangeError, which is
            // swallowed.
            if ( pauseButton != null && !mediaPlayer.canPause()) {
                pauseButton.setEnabled(false);
            }
        }
        catch (IncompatibleClassChangeError ex) {
            
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Skips work when the state is unchanged; otherwise every child control follows, and the
        // next button also needs a listener.
        if (isEnabled() == enabled) {
            return;
        }
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled && nextListener != null);
        }
        if (screenOffButton != null) {
            screenOffButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Runs after the loop so a player that cannot pause keeps the pause button disabled even
        // when enabling.
        updatePauseEnabled();
        super.setEnabled(enabled);
    }

    public void handleMessage(Message msg) {

        int pos;
        switch (msg.what) {
            case 1: // hide after timeout
                hide();
                break;
            case 5: // apply volume
                // Applies the clamped level in arg1 to the music stream, then shows it against the
                // maximum in arg2 on the overlay.
                VolumeUtils.setVolume(context, AudioManager.STREAM_MUSIC, msg.arg1,
                        AudioManager.FLAG_PLAY_SOUND);
                if (displayLayout != null) {
                    displayLayout.showControlProgress(msg.arg1, msg.arg2, R.drawable.player_sound_big);
                }
                break;
            case 3: // seek
                // Seeks to the target in arg1 and refreshes the time and progress views right
                // away.
                mediaPlayer.seekTo(msg.arg1);
                updateProgress();
                break;
            case 2: // refresh progress
                updateVisibility();
                pos = updateProgress();
                LogUtils.infoWithTag("TAG2", "mDragging:"+dragging);
                LogUtils.infoWithTag("TAG2", "mShowing:"+showing);
                LogUtils.infoWithTag("TAG2", "mPlayer.isPlaying():"+mediaPlayer.isPlaying());
                // Reschedules only while not dragging, shown, and playing or buffering; otherwise
                // the loop ends until the next show.
                if (!dragging && showing && (mediaPlayer.isPlaying()||mediaPlayer.isBuffering())) {
                    msg = handler.obtainMessage(2);
                    // Aligns the next tick to the next whole second of playback: position 12345
                    // waits 1000 - 345 = 655 ms.
                    handler.sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent
     * )
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Snapshots position and volume so scroll offsets are relative to the gesture start;
        // returning true makes onTouchEvent report ACTION_DOWN consumed, so the rest of the
        // gesture keeps arriving.
        resetGestureState();
        startPosition = mediaPlayer.getCurrentPosition();
        startVolume = VolumeUtils.getVolume(context, AudioManager.STREAM_MUSIC);
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent
     * , android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings only act while layoutEnabled and within the mode set by onScroll; velocities are
        // in pixels per second.
        if (getLayoutEnabled()) {
            // The vertical test comes first, so a fast diagonal fling is treated as vertical; a
            // downward fling lowers the volume by 2 steps, an upward one raises it.
            if (Math.abs(velocityY) >= 1000) {
                if (gestureMode != SlideType.LIGHT) {
                    if (gestureMode == SlideType.VIOCE) {
                        adjustVolume(VolumeUtils.getVolume(context, AudioManager.STREAM_MUSIC)
                                + (velocityY > 0 ? -2 : 2));
                    }
                }
            }
            else if (Math.abs(velocityX) >= 1000) {
                if (gestureMode == SlideType.SEEKBAK) {
                    // A fast horizontal fling adds or removes a whole minute on top of the drag
                    // offset.
                    seekOffset += velocityX < 0 ? -60000 : 60000;
                    updateSeekDisplay();
                }
            }

        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent
     * )
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent
     * , android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (getLayoutEnabled()) {
            // The mode is fixed by the first scroll of the gesture: mostly horizontal seeks,
            // otherwise the right half sets volume and the left half selects LIGHT, which changes
            // nothing here.
            if (gestureMode == SlideType.NONE) {

                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    gestureMode = SlideType.SEEKBAK;
                }
                else if (e1.getX() > getWidth() / 2) {
                    gestureMode = SlideType.VIOCE;
                }
                else {
                    gestureMode = SlideType.LIGHT;
                }

            }

            if (gestureMode != SlideType.LIGHT) {

                if (gestureMode == SlideType.VIOCE) {
                    // Maps upward drag to volume; dragging the full view height adds the music
                    // stream max. The result is clamped by adjustVolume.
                    adjustVolume((int) ((e1.getRawY() - e2.getRawY()) * VolumeUtils.getMaxVolume(context,
                            AudioManager.STREAM_MUSIC) / getHeight())
                            + startVolume);
                }
                else if (gestureMode == SlideType.SEEKBAK) {
                    // The offset is rebuilt from the total drag since the down event; dragging 540
                    // px across a 1080 px view gives 60000 * 540 / 1080 = 30000 ms.
                    seekOffset = (int) (seekMax * (e2.getRawX() - e1.getRawX()) / getWidth());
                    updateSeekDisplay();
                }

            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent
     * )
     */
    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent
     * )
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Tapping hides the controls only while playing; when paused and shown they stay up.
        if (showing && mediaPlayer.isPlaying()) {
            hide();
        }
        else if (!showing) {
            show();
        }
        return false;
    }

    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mediaPlayer != null) {
            int action = event.getAction();
            // The detector runs first so that a fling on ACTION_UP has updated seekOffset before
            // the seek target is built.
            boolean eventConsumed = gestureDetector.onTouchEvent(event);
            if (action == MotionEvent.ACTION_CANCEL|| action == MotionEvent.ACTION_UP) {
                if (gestureMode == SlideType.SEEKBAK) {
                    // Code 3 carries the final target position as arg1 for handleMessage to seek
                    // to.
                    handler.sendMessage(handler.obtainMessage(3, startPosition + seekOffset, 0));
                }
                resetGestureState();
            }
            // Without a player, touches fall through to the default view handling.
            return eventConsumed;
        }
        else {
            return super.onTouchEvent(event);
        }
    }
}
