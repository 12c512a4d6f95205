/*
 * Abstract base for floating-tool implementations, holding the context, handler, cached root flag
 * and a SoundPool with a preloaded click sound. takeScreenshot silently starts a background
 * cleaning, lazily creates a ScreenshotCapturer and starts a capture. The capturer's
 * ShutterCallback then plays the click through the handler. cleanAndNotify runs a cleaning that
 * toasts its result. Below Lollipop, screenshot features need root. Subclasses supply message
 * handling and the record button action.
 */
package com.melrivik.tools;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.activities.MainActivity;
import com.melrivik.root.RootChecker;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.UmengEvents;
import com.melrivik.utils.screenshots.ScreenshotCapturer;

public abstract class ToolBase {

    public Context context;
    protected Handler handler;
    /**
     * Sampled once in the constructor; takeScreenshot and isRootSupported use this cached value,
     * while checkRootPermission asks RootChecker each time.
     */
    protected boolean rooted;
    protected SoundPool soundPool;
    protected int clickSoundId;

    public abstract void handleMessage(Message msgObj);
    public abstract void onRecordClick();


    private ScreenshotCapturer screenshotTool;

    public ToolBase(Context ctx, Handler handler) {
        this.context = ctx;
        this.handler = handler;
        this.rooted = AppUtils.isRooted(ctx);
        // Up to 5 simultaneous streams on the system stream. load is asynchronous, so a play
        // issued right after construction may be silent.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        clickSoundId = soundPool.load(ctx, R.raw.camera_click, 1);
        UmengEvents.reportXfcOpen(ctx);
    }

    public Notification createNotification(Intent actionTarget) {
        // Base version supplies no notification; subclasses can override it.
        return null;
    }

    public void startFloatingWindow() {
        // Only reports an analytics event here; stopFloatingWindow does the same with another
        // event.
        UmengEvents.reportXfcSpeed(context);
    }
    public void stopFloatingWindow() {
        UmengEvents.reportVideoRecord(context);
    }

    public void takeScreenshot() {
        UmengEvents.reportScreenshots(context);
        // 先静默清理后台进程
        ProcessCleaner.clean(context, handler, false);
        // The capturer is created at most once. When refused below Lollipop without root it stays
        // null, and the toast repeats on each call.
        if(screenshotTool == null) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !rooted) {
                ToastUtils.postToast(handler, context, context.getString(R.string.toast_only_root_function), Toast.LENGTH_LONG);
            } else {
                screenshotTool = ScreenshotCapturer.create(context, handler, new ShutterCallback(this));
            }
        }

        if(screenshotTool != null) {
            screenshotTool.startCapture();
        }
    }

    public void cleanAndNotify() {
        UmengEvents.reportXfcClearCache(context);
        ProcessCleaner.clean(context, handler, true);
    }

    public void openMainAction() {
        // Opens the main screen only when neither the activity flag nor the stored preference
        // marks it as running; otherwise navigates to the tools screen.
        if(!MainActivity.isRunning && !AppPrefs.isMainRunning(context)) {
            AppNavigator.openMain(context, 5);
        } else {
            AppNavigator.openToolsFromContext(context);
        }
    }

    /**
     * Live root check through RootChecker, unlike the cached rooted flag, with a toast posted
     * through the handler on failure.
     */
    public boolean checkRootPermission() {
        boolean ok;
        if(!RootChecker.getInstance().isRootAvailable()) {
            ToastUtils.postToast(handler, context, context.getString(R.string.toast_only_root_function), Toast.LENGTH_LONG);
            ok = false;
        } else {
            ok = true;
        }
        return ok;
    }

    public boolean isRootSupported(){
        boolean result;
        // Lollipop or newer passes regardless of root; older versions pass only when rooted, and a
        // refusal shows a toast.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !rooted) {
            result = false;
        } else {
            result = true;
        }
        if(!result)
            ToastUtils.showLongToast(context, context.getString(R.string.toast_only_root_function));
        return result;
    }
}
