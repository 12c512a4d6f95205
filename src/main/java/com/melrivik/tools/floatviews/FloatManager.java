package com.melrivik.tools.floatviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.tools.RecordListener;
import com.melrivik.tools.ScreenRecorder;
import com.melrivik.tools.SpeedController;
import com.melrivik.tools.SpeedListener;
import com.melrivik.tools.ToolBase;

/**
 * The floating tools window: a column of tool buttons (screenshot, record, speed up and down,
 * clean, open the app) added over other apps through WindowManager. While a recording runs, the
 * record button counts the seconds through handler messages, which DesktopService hands back to
 * handleMessage.
 */
public class FloatManager extends ToolBase implements View.OnClickListener, RecordListener, SpeedListener {
    /**
     * The handler is also given to ScreenRecorder; handleMessage acts only on this code.
     */
    private static final int MSG_RECORD_TICK = 1;

    private WindowManager windowManager;
    private LinearLayout floatView;
    private TextView screenshotButton;
    private TextView recordButton;
    private TextView speedUpButton;
    private TextView speedDownButton;
    private TextView speedText;
    private TextView cleanButton;
    private TextView mainButton;
    private ScreenRecorder recorder;
    private SpeedController speedController;

    public FloatManager(Context ctx, Handler handler) {
        super(ctx, handler);
        recorder = new ScreenRecorder(ctx, handler);
        recorder.setListener(this);
        speedController = new SpeedController(ctx);
        speedController.setListener(this);

        floatView = new LinearLayout(ctx);
        floatView.setOrientation(LinearLayout.VERTICAL);
        // ARGB: black with alpha 0xcc, about 80% opaque.
        floatView.setBackgroundColor(0xcc000000);
        screenshotButton = addButton("截图");
        recordButton = addButton("录像");
        speedUpButton = addButton("加速");
        speedText = addButton("0.0");
        speedDownButton = addButton("减速");
        cleanButton = addButton("清理");
        mainButton = addButton("碉堡");
        // addButton set this listener on the value label too; it is cleared so tapping the label
        // does nothing.
        speedText.setOnClickListener(null);

        // TYPE_APPLICATION_OVERLAY is required from Android O on, TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Without the draw-over-apps permission the system refuses this window.
        windowManager.addView(floatView, params);
    }

    private TextView addButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // 8 dp in pixels; at density 2.0 that is 16 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        floatView.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == screenshotButton) {
            takeScreenshot();
        } else if (v == recordButton) {
            stopFloatingWindow();
            if (recorder.isRecording()) {
                recorder.stop();
            } else if (isRootSupported()) {
                recorder.start();
            }
        } else if (v == speedUpButton || v == speedDownButton) {
            startFloatingWindow();
            if (checkRootPermission()) {
                if (v == speedUpButton) {
                    speedController.increaseSpeed();
                } else {
                    speedController.decreaseSpeed();
                }
                speedController.applyCurrentSpeed();
            }
        } else if (v == cleanButton) {
            cleanAndNotify();
        } else if (v == mainButton) {
            openMainAction();
        }
    }

    @Override
    public void handleMessage(Message msgObj) {
        // A tick that arrives after the recording stopped is dropped and not posted again, which
        // ends the chain.
        if (msgObj.what == MSG_RECORD_TICK && recorder.isRecording()) {
            recorder.incrementElapsed();
            long seconds = recorder.getElapsed();
            // Minutes and seconds, e.g. 125 s gives "02:05"; past 99 minutes the minutes take
            // three digits.
            recordButton.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            handler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
        }
    }

    /**
     * DesktopService calls this when it is destroyed: a running recording is stopped and the
     * window is removed.
     */
    @Override
    public void onRecordClick() {
        // Cleared first so no tick runs on a removed window.
        handler.removeMessages(MSG_RECORD_TICK);
        if (recorder.isRecording()) {
            recorder.stop();
        }
        // The null check makes a second call harmless.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    @Override
    public void onStopResult(boolean success) {
        // true here means the recording has started.
        if (success) {
            recordButton.setText("00:00");
            // Starts the once-a-second tick chain that handleMessage keeps going.
            handler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
        }
    }

    @Override
    public void onSaved(boolean success) {
        // Whether or not saving worked, ticking stops and the label goes back to the record text.
        handler.removeMessages(MSG_RECORD_TICK);
        recordButton.setText("录像");
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSpeedChanged(String value) {
        speedText.setText(value);
    }

    @Override
    public void onActiveChanged(boolean active) {
    }
}
