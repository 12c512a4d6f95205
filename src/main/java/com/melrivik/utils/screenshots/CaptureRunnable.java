/*
 * Reads the display's pixel width, height and density from the capturer's context and passes them
 * to the capturer's onDisplaySize, doing nothing when the context is null.
 */
package com.melrivik.utils.screenshots;

import android.util.DisplayMetrics;

class CaptureRunnable implements Runnable {
    final ScreenshotCapturer capturer;

    CaptureRunnable(ScreenshotCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void run() {
        if(capturer.context != null) {
            DisplayMetrics out = capturer.context.getResources().getDisplayMetrics();
            capturer.onDisplaySize(out.widthPixels, out.heightPixels, out.densityDpi);
        }
    }
}
