/*
 * Delivers DanmakuView's state messages back to its handleTick through a weak reference, and drops
 * them once the view has been collected.
 */
package com.melrivik.widget.danmaku;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ViewHandler extends Handler {
    private WeakReference view;

    public ViewHandler(DanmakuView view) {
        this.view = new WeakReference(view);
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.view != null && this.view.get() != null) {
            ((DanmakuView) this.view.get()).handleTick(msg);
        }
    }
}
