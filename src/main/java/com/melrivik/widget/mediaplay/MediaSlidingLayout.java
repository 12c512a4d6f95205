/*
 * Turns drags and flings over a full-screen player into volume changes and seek previews, and
 * draws a volume bar and a time label that each hide one second after their last update.
 * handleTouchEvent feeds events to a GestureDetectorCompat, which calls back into the listener
 * methods here. onDown resets state and records the start position and volume, and the first
 * onScroll picks a mode for the rest of the gesture. ACTION_UP or ACTION_CANCEL then commits any
 * seek through the PlaybackControl and resets again. Nothing happens until
 * setMediaSlidingLayoutAction supplies a listener whose isReady returns true.
 */
package com.melrivik.widget.mediaplay;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.VolumeUtils;

import java.util.Formatter;
import java.util.Locale;

public class MediaSlidingLayout extends RelativeLayout implements
        GestureDetector.OnGestureListener, ContextCleanable {

    private static final int HIDE_STATUS_LAYOUT = 1;
    private static final int HIDE_SEEKTIME_LAYOUT = 2;

    /**
     * One minute in milliseconds. One fast horizontal fling adds this much to the seek offset, and
     * a drag across the full view width also equals this offset.
     */
    private static final int SEEK_STEP = 60 * 1000;
    private static final int VOLUME_STEP = 2;

    private View statusView;
    private ProgressBar progressBar;
    private ImageView icon;
    private LayoutHandler handler;
    private TextView timeText;
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;
    /**
     * Chosen once per gesture by the first onScroll and kept until resetGesture; NONE means no
     * direction has been picked yet.
     */
    private SlideType gestureMode = SlideType.NONE;
    /**
     * startPosition and startVolume are snapshots taken in onDown. seekOffset builds up from
     * scroll and fling and is added to startPosition when the gesture ends.
     */
    private int startVolume, startPosition = 0, seekOffset = 0;
    private GestureDetectorCompat gestureDetector;
    private PlaybackControl listener;
    private int maxVolume;

    public MediaSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Clearing first stops a mode or offset from the previous gesture from carrying into this
        // one.
        resetGesture();
        startPosition = getCurrentPosition();
        startVolume = VolumeUtils.getVolume(getContext(),
                AudioManager.STREAM_MUSIC);
        // Returning true lets handleTouchEvent report the down event as consumed.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(this);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if (isReady()) {
            // Vertical speed is tested first, so a fling over 1000 px/s in both directions counts
            // only as a volume fling. A positive velocityY is a downward fling and lowers the
            // volume. Unlike in onScroll, the step is added to the live stream volume, not to
            // startVolume.
            if (Math.abs(velocityY) >= 1000) {
                // 右侧快速滑动，每次音量调整2
                if (gestureMode == SlideType.LIGHT) {
                } else if (gestureMode == SlideType.VIOCE) {
                    int step = velocityY > 0 ? -VOLUME_STEP : VOLUME_STEP;
                    adjustVolume(VolumeUtils.getVolume(getContext(),
                            AudioManager.STREAM_MUSIC)
                            + step);
                }
            } else if (Math.abs(velocityX) >= 1000) {
                // 横向快速滑动，每次跳转SEEK_STEP毫秒
                if (gestureMode == SlideType.SEEKBAK) {
                    // A leftward fling seeks back. The step adds to whatever offset scrolling has
                    // built, e.g. a 20000 ms drag followed by a right fling gives 80000.
                    int step = velocityX < 0 ? -SEEK_STEP : SEEK_STEP;
                    seekOffset += step;
                    applySeekOffset();
                }
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
        // Long press and single tap both toggle the controller through the listener.
        if (listener != null) {
            listener.refresh();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if (isReady()) {
            if (gestureMode == SlideType.NONE) {
                // Only the magnitudes are compared, so the direction of the first move doesn't
                // matter. A vertical drag picks VIOCE on the right half of the view and LIGHT on
                // the left, based on where the gesture began.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    gestureMode = SlideType.SEEKBAK;
                } else {
                    gestureMode = e1.getX() > (getWidth() / 2) ? SlideType.VIOCE
                            : SlideType.LIGHT;
                }
            }
            if (gestureMode == SlideType.LIGHT) {
            } else if (gestureMode == SlideType.VIOCE) {
                // Upward drag gives a positive delta. A drag over the full view height changes
                // volume by the music stream maximum, and the result is clamped to the music
                // stream maximum in adjustVolume. Example: 15 max and a half-height drag add 7
                // steps.
                double ratio = (e1.getRawY() - e2.getRawY())
                        * VolumeUtils.getMaxVolume(getContext(),
                                AudioManager.STREAM_MUSIC) / getHeight();
                adjustVolume(startVolume + (int)ratio);
            } else if (gestureMode == SlideType.SEEKBAK) {
                // The offset is recomputed from the total drag, not accumulated. On a 1080 px wide
                // view, a 540 px rightward drag gives 540 * 60000 / 1080 = 30000 ms.
                seekOffset = (int)((e2.getRawX() - e1.getRawX()) * SEEK_STEP * 1.0f / getWidth());
                applySeekOffset();
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        if (listener != null) {
            listener.refresh();
        }
        return false;
    }

    private void resetGesture() {
        gestureMode = SlideType.NONE;
        startVolume = startPosition = seekOffset = 0;
    }

    private void adjustVolume(int volume) {
        // Clamps to 0..maxVolume: with a maximum of 15, a request of 17 sets 15 and a request of
        // -2 sets 0.
        int vol = volume > maxVolume ? maxVolume : (volume < 0 ? 0 : volume);
        VolumeUtils.setVolume(getContext(), AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_PLAY_SOUND);
        showSlidingStatus(vol, maxVolume, R.drawable.player_sound_big);
    }

    private void showSlidingStatus(int volume, int maxVolume, int icon) {
        // Removing the pending hide before posting it again restarts the one-second timer, so the
        // bar stays up while the drag continues.
        handler.removeMessages(HIDE_STATUS_LAYOUT);
        statusView.setVisibility(VISIBLE);
        progressBar.setProgress(volume);
        progressBar.setMax(maxVolume);
        this.icon.setImageResource(icon);
        handler.sendEmptyMessageDelayed(HIDE_STATUS_LAYOUT, 1000);
    }

    private void initViews(View root) {
        gestureDetector = new GestureDetectorCompat(getContext(), this);
        statusView = root.findViewById(R.id.layout_media_status_sliding_layout);
        progressBar = (ProgressBar)root
                .findViewById(R.id.layout_media_status_sliding_progressbar);
        icon = (ImageView)root
                .findViewById(R.id.layout_media_status_sliding_icon);
        timeText = (TextView)root
                .findViewById(R.id.layout_media_status_seeking_time);
        handler = new LayoutHandler(this);
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        // The stream maximum is read once here and used for every clamp and for the bar's max.
        maxVolume = VolumeUtils.getMaxVolume(getContext(),
                AudioManager.STREAM_MUSIC);
    }

    private String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int hour = (seconds / 60) / 60;
        int minute = (seconds / 60) % 60;
        int second = seconds % 60;
        // The Formatter appends to timeBuilder, so the builder must be emptied first or each call
        // would also return all earlier results. Example: 3725000 ms gives 01:02:05.
        timeBuilder.setLength(0);
        return timeFormatter.format("%02d:%02d:%02d", hour, minute, second)
                .toString();
    }

    private void applySeekOffset() {
        // The shown position is clamped to 0..duration; duration is 0 when no listener is set.
        int position = startPosition + seekOffset;
        if (position < 0) {
            position = 0;
        } else if (position > getDuration()) {
            position = getDuration();
        }
        showSeekTime(position, getDuration());
    }

    private boolean isReady() {
        return listener != null && listener.isReady();
    }

    private int getCurrentPosition() {
        return listener != null ? listener.getCurrentPosition() : 0;
    }

    private int getDuration() {
        return listener != null ? listener.getDuration() : 0;
    }

    public void showSeekTime(int position, int duration) {
        handler.removeMessages(HIDE_SEEKTIME_LAYOUT);
        timeText.setVisibility(VISIBLE);
        // Only the current time and its slash get the background colour span; the duration is
        // appended without styling.
        SpannableString ss = new SpannableString(formatTime(position)
                + "/");
        BackgroundColorSpan span = new BackgroundColorSpan(getResources()
                .getColor(R.color.video_control_seekbar_currenttime));
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(TextUtils.concat(ss, formatTime(duration)));
        handler.sendEmptyMessageDelayed(HIDE_SEEKTIME_LAYOUT, 1000);
    }

    /**
     * Handles the two hide codes that showSlidingStatus and showSeekTime post with a one-second
     * delay; any other code is ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HIDE_STATUS_LAYOUT:
                statusView.setVisibility(INVISIBLE);
                break;
            case HIDE_SEEKTIME_LAYOUT:
                timeText.setVisibility(INVISIBLE);
                break;
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // Without a ready listener the detector never sees the event, so no gesture state changes
        // and false is returned.
        if (listener == null || !listener.isReady()) {
            return consumed;
        }
        final int action = event.getAction();
        consumed |= gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_CANCEL)
                || (action == MotionEvent.ACTION_UP)) {
            // Only a horizontal gesture commits here; volume changes were already applied while
            // dragging.
            if (gestureMode == SlideType.SEEKBAK && listener != null) {
                listener.seekTo(startPosition + seekOffset);
            }
            // Resetting after both UP and CANCEL means the next gesture starts with no mode.
            resetGesture();
        }
        return consumed;
    }

    @Override
    public void cleanup() {
        if (handler != null) {
            // Dropping every pending message keeps a hide from running against the views released
            // below.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        progressBar = null;
        icon = null;
        statusView = null;
        timeText = null;
        timeBuilder = null;
        timeFormatter = null;
        gestureDetector = null;
    }

    public void setMediaSlidingLayoutAction(PlaybackControl listener) {
        this.listener = listener;
    }
}
