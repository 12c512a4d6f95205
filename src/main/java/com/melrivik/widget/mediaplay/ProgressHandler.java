/*
 * Handler-based timer for the controller: message 1 hides the controller, and message 2 refreshes
 * the progress and reschedules itself.
 */
package com.melrivik.widget.mediaplay;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final MediaController controller;

    ProgressHandler(MediaController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        long pos;
        switch (msg.what) {
            case 1:
                controller.hide();
                break;
            case 2:
                pos = controller.updateProgress();
                // Ticks stop while the user is dragging or the controller is hidden;
                // SeekBarListener posts a fresh tick when a drag ends.
                if (!controller.isDragging && controller.isShowing) {
                    msg = obtainMessage(2);
                    // The next tick lines up with the next whole second of position: at position
                    // 4300, 4300 % 1000 = 300, so the wait is 700.
                    sendMessageDelayed(msg, 1000 - pos % 1000);
                    controller.updatePlayButton();
                }
                break;
            default:
                break;
        }
    }
}
