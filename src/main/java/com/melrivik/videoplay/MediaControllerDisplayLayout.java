/*
 * Overlay that shows short-lived feedback (seek time, a progress bar with an icon) and the
 * buffering bar, video label, play button and network notice views. showSeekTime and
 * showControlProgress show their view and post a hide one second later on handler with codes 2 and
 * 1, matching the cases of handleMessage; each new call cancels the pending hide, so the view
 * stays up while updates keep coming. Views are bound after inflation and released on detach, when
 * handler is dropped; attaching again creates a new handler and binds the views again.
 */
package com.melrivik.videoplay;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivik.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Overlay showing seek time, volume progress, buffering and network notices.
 */
public class MediaControllerDisplayLayout extends RelativeLayout {
    /**
     * Created with the view, set to null on detach and recreated in onAttachedToWindow, which is
     * the signal to bind the views again.
     */
    private DisplayHandler handler  = new DisplayHandler(this);;
    private ProgressBar controlProgressBar;
    private ImageView controlIcon;
    private View controlProgressLayout;
    private TextView seekTimeView;
    private ProgressBar progressBar;
    private View videoLabelLayout;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private View startPlayButton;
    private View unlinkLayout;
    private TextView unlinkNoticeView;
    private TextView unlinkActionView;
    private TextView unlinkUrlView;
    /**
     * Listener for the network notice actions, set by setUnlinkAction and cleared on detach.
     */
    UnlinkListener unlinkListener;
    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public MediaControllerDisplayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
       
    }

    
    /**
     * Same layout as the controller's: 65000 ms gives 65 s, shown as 00:01:05.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Hides the control progress layout (1) or the seek time view (2).
     */
    private void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                controlProgressLayout.setVisibility(INVISIBLE);
                break;
            case 2:
                seekTimeView.setVisibility(INVISIBLE);
                break;
        }

    }

    private void bindViews(View root) {
        controlProgressLayout = root.findViewById(R.id.mediacontroller_control_progressbar_layout);
        controlProgressBar = (ProgressBar) root.findViewById(R.id.mediacontroller_control_progressbar);
        controlIcon = (ImageView) root.findViewById(R.id.mediacontroller_control_icon);
        seekTimeView = (TextView) root.findViewById(R.id.mediacontroller_control_seekbar);
        progressBar = (ProgressBar) root.findViewById(R.id.mediacontroller_progressbar);
        videoLabelLayout = root.findViewById(R.id.mediacontroller_video_label_layout);

        if (videoLabelLayout != null) {
            videoLabelLayout.setOnClickListener(new VideoLabelClickListener(this));
        }

        startPlayButton = root.findViewById(R.id.start_play_btn);
        unlinkLayout = root.findViewById(R.id.unlink_layout);
        unlinkNoticeView = (TextView) root.findViewById(R.id.unlink_notice);
        unlinkActionView = (TextView) root.findViewById(R.id.unlink_action);
        if (unlinkActionView != null) {
            // The notice layout gets its listener only when the action view exists.
            unlinkLayout.setOnClickListener(new UnlinkLayoutClickListener(this));
            unlinkActionView.setOnClickListener(new UnlinkActionClickListener(this));
            
        }
        unlinkUrlView = (TextView) root.findViewById(R.id.unlink_url);
        if (unlinkUrlView != null) {
            unlinkUrlView.setOnClickListener(new UnlinkUrlClickListener(this));
        }
        // The formatter writes into formatBuilder, which formatTime clears before each use.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so lookups happen here.
        bindViews(this);
    }

    /**
     * Sets seekbar time.
     * @param position
     * @param duration
     */
    public void showSeekTime(int position, int duration) {
        // Cancels the pending hide so repeated calls during a drag keep the time visible.
        handler.removeMessages(2);
        seekTimeView.setVisibility(VISIBLE);
        // Example: position 65000 and duration 3725000 give 00:01:05/01:02:05.
        SpannableString spannableString = new SpannableString(new StringBuilder(String.valueOf(formatTime(position)))
            .append("/").toString());
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.video_control_seekbar_currenttime)), 0,
            spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        seekTimeView.setText(spannableString + formatTime(duration));
        // Hides the time one second after the last update.
        handler.sendEmptyMessageDelayed(2, 1000);
    }
    /**
     * Shows the control progress with the given icon.
     * @param current
     * @param total
     * @param iconId
     */
    public void showControlProgress(int current, int total, int iconId) {
        // Cancels the pending hide so steady volume changes keep the overlay up; it disappears one
        // second after the last call.
        handler.removeMessages(1);
        controlProgressLayout.setVisibility(VISIBLE);
        controlProgressBar.setProgress(current);
        controlProgressBar.setMax(total);
        controlIcon.setImageResource(iconId);
        handler.sendEmptyMessageDelayed(1, 1000);

    }
    /**
     * Sets bufferProgress Bar isVisible or not.
     * @param isVisible true:show false:hide
     */
    public void setProgressBarVisible(boolean isVisible) {
        progressBar.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Sets the video label state.
     * 
     * @param isVisible
     *            true show false hide
     */
    public void setVideoLabelVisible(boolean isVisible) {
        if (isVisible) {
            videoLabelLayout.setVisibility(VISIBLE);
        }
        else {
            videoLabelLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets the unlink layout state.
     * 
     * @param isVisible
     *            true show false hide
     */
    public void setUnlinkVisible(boolean isVisible) {
        unlinkLayout.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * @param visible
     *            visibility
     */
    public void setUnlinkUrlVisible(boolean visible) {
        unlinkUrlView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Hides the play button.
     */
    public void hidePlayButton() {
        startPlayButton.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // handler is null only after a detach, so views are bound again with the new handler; on
        // the first attach the binding from onFinishInflate stands.
        if (handler == null) {
            handler = new DisplayHandler(this);
            bindViews(this);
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
            // Drops pending hides so none runs against the cleared view fields below.
            handler.removeCallbacksAndMessages(null);
            // Recreated with the bound views when the view is attached again.
            handler = null;
        }
        controlProgressBar = null;
        controlIcon =null;
        controlProgressLayout = null;
        controlProgressBar = null;
        seekTimeView= null;
        progressBar= null;
        if (videoLabelLayout != null) {
            videoLabelLayout.setOnClickListener(null);
            videoLabelLayout = null;
        }
        formatBuilder = null;
        formatter = null;
        startPlayButton = null;
        if (unlinkLayout != null) {
            unlinkLayout.setOnClickListener(null);
            unlinkLayout = null;
        }
        unlinkNoticeView = null;
        if (unlinkActionView != null) {
            unlinkActionView.setOnClickListener(null);
            unlinkActionView = null;
        }
        if (unlinkUrlView != null) {
            unlinkUrlView.setOnClickListener(null);
            unlinkUrlView = null;
        }
      
        unlinkListener = null;
    }
    /**
     * Sets the play button OnClickListener.
     * @param l OnClickListener
     */
    public void setPlayBtnClick(View.OnClickListener l) {
        startPlayButton.setOnClickListener(l);
    }
    

    /**
     * Set the net unlink action listener.
     * @param listener
     *  listener
     */
    public void setUnlinkAction(UnlinkListener listener) {
        this.unlinkListener = listener;
    }

    /**
     * Sets the net unlink info text.
     * @param message
     *          the string
     */
    public void setUnlinkNotice(String message) {
        this.unlinkNoticeView.setText(message);
    }
    
    
   
}
