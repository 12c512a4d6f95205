/*
 * Triggers the projection capturer's frame grab and save through the callback that scheduled it
 * once the virtual display exists.
 */
package com.melrivik.utils.screenshots;

class ImageCaptureRunnable implements Runnable {
    final ProjectionCallback callback;

    ImageCaptureRunnable(ProjectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.capturer.acquireAndSaveImage();
    }
}
