/*
 * Handler that passes messages to a MediaSlidingLayout through a weak reference, so queued
 * messages do not keep the layout reachable. Once the layout has been collected, messages are
 * dropped.
 */
package com.melrivik.widget.mediaplay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LayoutHandler extends Handler {

    private WeakReference layoutRef;

    public LayoutHandler(MediaSlidingLayout layout) {
        layoutRef = new WeakReference(layout);
    }

    @Override
    public void handleMessage(Message msg) {
        if (layoutRef.get() != null) {
            MediaSlidingLayout layout = (MediaSlidingLayout) layoutRef.get();
            layout.handleMessage(msg);
        }
    }
}
