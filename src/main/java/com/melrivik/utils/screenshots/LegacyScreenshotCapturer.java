/*
 * Captures on older platforms by having the shared screenshot utility write straight to the
 * temporary path, then runs the common save step, or posts a failure toast when that utility
 * reports failure.
 */
package com.melrivik.utils.screenshots;

import android.content.Context;
import android.os.Handler;

import com.melrivik.R;
import com.melrivik.utils.ScreenshotUtils;

public class LegacyScreenshotCapturer extends ScreenshotCapturer {

    @Override
    public void onDisplaySize(int width, int height, int densityDpi) {
        if (callback != null)
            callback.onCaptureStarted();
        if (ScreenshotUtils.takeScreenshot(context, tmpPath)) {
            saveScreenshot();
        } else {
            showToast(context.getString(R.string.toast_screenshot_fail));
        }
    }

    public LegacyScreenshotCapturer(Context context, Handler handler, ScreenshotCallback callback) {
        super(context, handler, callback);
    }
}
