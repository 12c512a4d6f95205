/*
 * Delivers the controller's delayed tick messages back to it. It holds only a weak reference, so a
 * queued message does not keep the controller reachable. The no-argument Handler constructor binds
 * it to the looper of the thread that builds the controller.
 */
package com.melrivik.widget.danmaku;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ControllerHandler extends Handler {
    private WeakReference controller;

    public ControllerHandler(DanmakuController controller) {
        this.controller = new WeakReference(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the controller has been collected are dropped.
        if (this.controller != null && this.controller.get() != null) {
            ((DanmakuController) this.controller.get()).handleTick(msg);
        }
    }
}
