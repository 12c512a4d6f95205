/*
 * Tells the owner of a capturer that a capture is about to grab the screen; both capturers call it
 * just before capturing.
 */
package com.melrivik.utils.screenshots;

public interface ScreenshotCallback {
    void onCaptureStarted();
}
