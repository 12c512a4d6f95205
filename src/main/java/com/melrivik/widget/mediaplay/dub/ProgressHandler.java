/*
 * Drives the controller's progress display with code-2 messages, and reschedules itself only while
 * the controls are visible and the user is not dragging the seek bar.
 */
package com.melrivik.widget.mediaplay.dub;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final DubMediaController controller;

    ProgressHandler(DubMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                long pos = this.controller.updateProgress();
                if (!this.controller.userSeeking && this.controller.controlsVisible) {
                    // The delay lines up with the next whole second, for example at 12345 ms the
                    // wait is 1000 - 345 = 655 ms.
                    sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                    this.controller.updatePauseIcon();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
