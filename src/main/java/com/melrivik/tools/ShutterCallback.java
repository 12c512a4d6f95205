/*
 * Screenshot callback that, when capture starts, posts a ShutterSoundTask to the tool's handler so
 * the click plays on that handler's thread.
 */
package com.melrivik.tools;

import com.melrivik.utils.HandlerUtils;
import com.melrivik.utils.screenshots.ScreenshotCallback;

class ShutterCallback implements ScreenshotCallback {
    final ToolBase tool;

    ShutterCallback(ToolBase tool) {
        this.tool = tool;
    }

    public void onCaptureStarted() {
        HandlerUtils.post(tool.handler, new ShutterSoundTask(this));
    }
}
