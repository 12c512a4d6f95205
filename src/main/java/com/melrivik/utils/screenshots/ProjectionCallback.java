/*
 * Receives the outcome of the projection permission flow for one capture: on failure it posts a
 * failure toast; on success it stores the projection, builds the virtual display and schedules the
 * frame grab one second later on the capturer's handler, or toasts a failure if the display could
 * not be built.
 */
package com.melrivik.utils.screenshots;

import com.melrivik.R;
import com.melrivik.utils.HandlerUtils;

class ProjectionCallback implements com.melrivik.utils.mediarecorder.ProjectionCallback {
    final ProjectionScreenshotCapturer capturer;

    ProjectionCallback(ProjectionScreenshotCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void onFailed() {
        capturer.showToast(capturer.context.getString(R.string.toast_screenshot_fail_root));
    }

    @Override
    public void onProjectionReady(Object projection) {
        capturer.mediaProjection = projection;
        if (capturer.createVirtualDisplay()) {
            HandlerUtils.postDelayed(capturer.handler, new ImageCaptureRunnable(this), 1000); //1s
        } else {
            capturer.showToast(capturer.context.getString(R.string.toast_screenshot_fail));
        }
    }
}
